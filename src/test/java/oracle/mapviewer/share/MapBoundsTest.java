/*
 * Checks that each map bounds constructor records its type, that a rectangle's corners are stored
 * minimum first, and that clone copies the theme and rectangle arrays instead of sharing them.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MapBoundsTest {

  @Test
  void constructorsSetTypeAndNormaliseTheRect() {
    MapBounds r = new MapBounds(10, 40, -5, 20, 8307, true);
    assertEquals(MapBounds.TYPE_RECT, r.getType());
    // Corners (10, 40) and (-5, 20) are stored as -5, 20, 10, 40: minimum x and y, then maximum x
    // and y.
    assertArrayEquals(new double[] {-5, 20, 10, 40}, r.getRect());
    assertTrue(r.isKeepBoxAspectRatio());
    assertEquals(MapBounds.TYPE_CENTERSIZE, new MapBounds(1.0, 2.0, 3.0, 0).getType());
    MapBounds s = new MapBounds(1.0, 2.0, 50000L, 0);
    assertEquals(MapBounds.TYPE_CENTERSCALE, s.getType());
    assertEquals(50000L, s.getScale());
    assertThrows(IllegalArgumentException.class, () -> new MapBounds(new String[0]));
  }

  @Test
  void cloneCopiesTheArrays() {
    MapBounds t = new MapBounds(new String[] {"THEME_A"});
    MapBounds r = new MapBounds(0.0, 0.0, 1.0, 1.0);
    MapBounds tc = (MapBounds) t.clone(), rc = (MapBounds) r.clone();
    tc.getBoundingThemes()[0] = "OTHER";
    rc.getRect()[0] = 99;
    assertEquals("THEME_A", t.getBoundingThemes()[0]);
    assertEquals(0, r.getRect()[0]);
  }
}
