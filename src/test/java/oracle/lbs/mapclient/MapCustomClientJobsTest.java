/*
 * Exercises MapCustomClient against the map server at url, covering data source administration and
 * SELECT queries returned as string tables.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The jobs of MapCustomClient against the stand-in map server.
 */
class MapCustomClientJobsTest extends StandInTestBase {

  @Test
  void dataSourceAdministration() throws Exception {
    MapCustomClient mc = new MapCustomClient(url);
    assertFalse(mc.dataSourceExists("custom ds+1"));
    // The name holds a space and a plus and the password holds & and %, so these checks need both
    // to reach the server intact.
    mc.addDataSource("custom ds+1", "dbhost", 1521, "orcl", "scott", "p&w%", "thin", 2);
    assertTrue(Arrays.asList(mc.getDataSources()).contains("custom ds+1"));
    assertTrue(mc.dataSourceExists("custom ds+1"));
    assertEquals(2, mc.getNumberOfAvailableMappers("custom ds+1"));
    // A null data source name yields 0 mappers rather than an exception.
    assertEquals(0, mc.getNumberOfAvailableMappers(null));
  }

  @Test
  void doSelectQuery() throws Exception {
    // The first row holds the column names, followed by one row per record in the query's order.
    assertArrayEquals(new String[][] {{"NAME", "ACRES"}, {"Golden Gate Park", "1017"}, {"Muir Woods", "554"}},
      new MapCustomClient(url).doSelectQuery("mvdemo", "SELECT NAME, ACRES FROM PARKS WHERE ACRES >= 500 AND NAME <> 'A&B' ORDER BY NAME", "viewer"));
    String rows = "<ROWSET><ROW num=\"1\"><NAME>Oakland</NAME></ROW><ROW num=\"2\"><NAME>Berkeley</NAME></ROW></ROWSET>";
    // Parses a ROWSET stream directly; the expected table has the NAME header followed by one row
    // per ROW element, in document order.
    assertArrayEquals(new String[][] {{"NAME"}, {"Oakland"}, {"Berkeley"}},
      new MapCustomClient(url).processInfoResponse(new ByteArrayInputStream(rows.getBytes(StandardCharsets.UTF_8)), "select"));
  }
}
