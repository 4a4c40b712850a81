/*
 * Checks that initializing the portlet's personalization object with a new portlet reference sets
 * its title and each default read back here: data source, base map, initial centre and size, map
 * width and height, the theme control flag and the service URL.
 */
package oracle.lbs.mapclient.portlet;

import static org.junit.jupiter.api.Assertions.*;

import oracle.portal.provider.v2.personalize.PortletReference;

import org.junit.jupiter.api.Test;

class MVPortletPOTest {

  @Test
  void initSetsTitleAndDefaults() {
    MVPortletPO po = new MVPortletPO();
    // The defaults are read only after init, because init is the call that puts them.
    po.init(new PortletReference());
    assertEquals("MapViewer Portlet", po.getPortletTitle());
    assertEquals("mvdemo", po.getString(MVPortletPO.DATA_SRC));
    assertEquals("demo_map", po.getString(MVPortletPO.BASE_MAP));
    assertEquals(-122.36, po.getDouble(MVPortletPO.INIT_CX));
    assertEquals(37.40, po.getDouble(MVPortletPO.INIT_CY));
    assertEquals(1.5, po.getDouble(MVPortletPO.INIT_SIZE));
    assertEquals(400, po.getInteger(MVPortletPO.INIT_MAP_W));
    assertEquals(300, po.getInteger(MVPortletPO.INIT_MAP_H));
    assertTrue(po.getBoolean(MVPortletPO.SHOW_THEME_CTL));
    assertEquals("http://www.mapserver.example:7777/mapviewer/omserver", po.getString(MVPortletPO.SERVICE_URL));
  }
}
