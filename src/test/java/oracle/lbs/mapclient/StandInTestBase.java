package oracle.lbs.mapclient;

import java.awt.Dimension;
import java.io.File;

import org.junit.jupiter.api.BeforeAll;

import stubs.mapserver.MapServerStub;

/**
 * Starts the stand-in map server once per test run on a free loopback port.
 */
abstract class StandInTestBase {
  static MapServerStub server;
  static String url;

  @BeforeAll
  static synchronized void startStandIn() throws Exception {
    if (server == null) {
      server = new MapServerStub(0, new File("stubs/stubs/mapserver/catalogue.xml"));
      url = "http://127.0.0.1:" + server.getPort() + "/mapviewer/omserver";
    }
  }

  /** A client on the demo data source with the demo base map's themes. */
  static MapViewer viewer() throws Exception {
    MapViewer mv = new MapViewer(url);
    mv.setDataSourceName("mvdemo");
    mv.addThemesFromBaseMap("DEMO_MAP");
    return mv;
  }

  /**
   * A 600x450 map of the bay area (center -122.3,37.7, one degree high) run in the format; the
   * SVG stream (16) is set on the request, as MapViewer.setImageFormat does not take it.
   */
  static MapViewer bayMap(int format) throws Exception {
    MapViewer mv = viewer();
    mv.setDeviceSize(new Dimension(600, 450));
    mv.setCenterAndSize(-122.3, 37.7, 1.0);
    if (format == 16)
      mv.getMapRequest().setImageFormat(format);
    else
      mv.setImageFormat(format);
    mv.run();
    return mv;
  }

  /** The pixel of a map point on the last map. */
  static int[] pixel(MapViewer mv, double x, double y) {
    double[] m = mv.getMapMBR();
    return new int[] {(int) Math.round((x - m[0]) / (m[2] - m[0]) * 600), (int) Math.round((m[3] - y) / (m[3] - m[1]) * 450)};
  }
}
