/*
 * Stand-in for the portal provider kit's PortletReference (the kit can't be had): the opaque
 * reference to one portlet instance that a portal hands to the portlet's personalization object.
 */
package oracle.portal.provider.v2.personalize;

/**
 * A reference to one portlet instance.
 */
public class PortletReference {
}
