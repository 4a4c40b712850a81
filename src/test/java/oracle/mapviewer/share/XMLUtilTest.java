/*
 * Checks that doXMLescape replaces XML special characters with entities and then percent-encodes
 * the result, and that replaceXMLEntities makes entities while leaving existing ones as they are.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XMLUtilTest {

  @Test
  void doXMLescapeMakesEntitiesThenEscapesForTheUrl() {
    assertEquals("%26lt;a%26gt; %26amp; %26quot;", XMLUtil.doXMLescape("<a> & \""));
    // an existing &amp; is not converted twice
    assertEquals("%26amp;", XMLUtil.doXMLescape("&amp;"));
    // A literal percent becomes %25 and a plus %2b, while spaces stay.
    assertEquals("100%25 1%2b1", XMLUtil.doXMLescape("100% 1+1"));
  }

  @Test
  void replaceXMLEntitiesKeepsExistingEntities() {
    assertEquals("a &lt; b &amp;&amp; &quot;c&quot; &gt;", XMLUtil.replaceXMLEntities("a < b && \"c\" &gt;"));
    assertNull(XMLUtil.replaceXMLEntities(null));
  }
}
