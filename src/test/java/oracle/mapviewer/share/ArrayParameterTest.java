/*
 * Checks that an array parameter builds a SQL array of its named type on an in-memory H2 database.
 * It caches the type's descriptor under the upper-cased data source and type name joined by a
 * colon. Its toString gives the type, the data source and the elements joined by colons, with
 * strings quoted and backslash-escaped.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.ARRAY;

import org.junit.jupiter.api.Test;

class ArrayParameterTest {

  @Test
  void createSQLArrayReusesTheDescriptorOfItsDataSource() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:arrays")) {
      // The domain supplies the named array type. The parameter's lower-case name matches it once
      // upper-cased.
      c.createStatement().execute("CREATE DOMAIN NUM_LIST AS DOUBLE PRECISION ARRAY");
      ArrayParameter p = new ArrayParameter("num_list", new double[] {1.0, 2.5}, "mvdemo");
      ARRAY a = p.createSQLArray(c);
      PreparedStatement ps = c.prepareStatement("SELECT CAST(? AS NUM_LIST)[2]");
      ps.setArray(1, a);
      ResultSet rs = ps.executeQuery();
      rs.next();
      assertEquals(2.5, rs.getDouble(1));
      assertTrue(ArrayParameter.getDescriptorTable().containsKey("MVDEMO:NUM_LIST"));

      // once the type is gone, only the cached descriptor still serves
      c.createStatement().execute("DROP DOMAIN NUM_LIST");
      // The parameter with data source mvdemo still builds its array from the cached descriptor. A
      // parameter without a data source has no cached entry, and its type lookup fails with
      // SQLException.
      assertArrayEquals(new Object[] {1.0, 2.5}, (Object[]) p.createSQLArray(c).getArray());
      assertThrows(SQLException.class, () -> new ArrayParameter("NUM_LIST", new int[] {1}).createSQLArray(c));
    }
  }

  @Test
  void toStringListsTypeDataSourceAndQuotedElements() {
    assertEquals("NAMES;null;\"a\\\"b\":\"c\\\\\"",
                 new ArrayParameter("NAMES", new String[] {"a\"b", "c\\"}).toString());
    assertEquals("NUM_LIST;MVDEMO;1:2", new ArrayParameter("num_list", new int[] {1, 2}, "mvdemo").toString());
    assertEquals("NAMES;null;\"a\":null", new ArrayParameter("NAMES", new String[] {"a", null}).toString());
  }
}
