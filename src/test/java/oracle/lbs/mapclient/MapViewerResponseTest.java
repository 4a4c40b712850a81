/*
 * Tests how MapViewer reads each kind of server reply. It runs against a loopback HttpServer that
 * stores the last request body in request and answers every call with one fixed byte array. Each
 * test therefore sets the reply exactly: a Java-serialized MapResponse, an XML map_response, a
 * ROWSET, a predefined theme list, or an SVG. viewerAnswering() must be called once per test
 * before the client is used, and stop() shuts the server down after each test.
 */
package oracle.lbs.mapclient;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import oracle.lbs.mapcommon.MapResponse;
import oracle.sdovis.LiveFeature;
import oracle.sdovis.ProjAzEd;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** run() against a local HTTP endpoint that answers one fixed reply. */
class MapViewerResponseTest
{
  HttpServer server;
  String request;

  MapViewer viewerAnswering(byte[] reply) throws Exception
  {
    // Port 0 lets the system choose a free port, and the client URL reads the chosen port back
    // from the server.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", ex -> {
      // The body is overwritten on each request, so assertions see only the client's most recent
      // post.
      request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // The content length is the reply's exact size, and every path gets this same reply.
      ex.sendResponseHeaders(200, reply.length);
      try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
    });
    server.start();
    return new MapViewer("http://localhost:" + server.getAddress().getPort() + "/omserver");
  }

  @AfterEach
  void stop()
  {
    server.stop(0);
  }

  @Test
  void rawResponseBringsImageAndLiveFeatures_linesAreHitOnTheirStroke() throws Exception
  {
    MapResponse r = new MapResponse();
    r.setImage(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
    r.setMbr(new double[] {0, 0, 40, 30});
    // This transform flips y as y' = 30 − y, so the MBR 0..40 × 0..30 matches the 40x30 image.
    r.setAffineTransform(new AffineTransform(1, 0, 0, -1, 0, 30));
    Path2D.Double l = new Path2D.Double();   // open L: (0,0) -> (100,0) -> (100,100)
    l.moveTo(0, 0); l.lineTo(100, 0); l.lineTo(100, 100);
    r.setLiveFeatures(new LiveFeature[] {new LiveFeature(2, l, 50, 0, new String[] {"road"}),
                                         new LiveFeature(1, null, 20, 20, new String[] {"town"})});
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // The reply body is the serialized MapResponse itself, which is what the client reads back for
    // this format.
    new ObjectOutputStream(bos).writeObject(r);

    MapViewer mv = viewerAnswering(bos.toByteArray());
    mv.setImageFormat(MapViewer.FORMAT_RAW_COMPRESSED);
    assertTrue(mv.run());

    // The client posts its request as the form field xml_request.
    assertTrue(request.startsWith("xml_request=") && request.contains("format=\"RAW_COMPRESSED\""), request);
    assertEquals(40, mv.getGeneratedMapImage().getWidth(null));
    assertArrayEquals(new double[] {0, 0, 40, 30}, mv.getMapMBR());
    assertEquals(2, mv.getNumLiveFeatures());
    assertEquals(0, mv.findLiveFeatures(60, 40, 3).length);   // inside the L's hull, off its stroke
    // (99,50) is 1 px from the vertical leg at x = 100, so it hits the road. (21,19) is near the
    // town's point at (20,20).
    assertArrayEquals(new String[][] {{"road"}}, mv.getLiveFeatureAttrs(99, 50, 3));
    assertArrayEquals(new String[][] {{"town"}}, mv.getLiveFeatureAttrs(21, 19, 3));
  }

  @Test
  void userPointsOfAProjectedMapAreInvertedToLongitudeLatitude() throws Exception
  {
    double a = ProjAzEd.RADIUS * Math.PI / 200;   // 100 px = a quarter of a great circle
    String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<map_response error_code=\"SUCCESS\">\n"
      + "<image url=\"http://localhost/m.png\" />\n<coordinates>-1.0,-1.0 1.0,1.0</coordinates>\n"
      + "<transform matrix=\"" + a + ",0.0,0.0," + (-a) + ",0.0,0.0,170.0,0.0,0.0,0.0\" />\n</map_response>";
    MapViewer mv = viewerAnswering(reply.getBytes(StandardCharsets.UTF_8));
    mv.run();

    assertEquals("http://localhost/m.png", mv.getGeneratedMapImageURL());
    Point2D p = mv.getUserPoint(0, 0);                   // the projection center
    assertEquals(170, p.getX(), 1e-9);
    assertEquals(0, p.getY(), 1e-9);
    // 100 px × a is a quarter circle, so the point is 90 degrees from 170.
    p = mv.getUserPoint(100, 0);                         // 90 degrees east: 260 is wrapped to -100
    assertEquals(-100, p.getX(), 1e-9);
    assertEquals(0, p.getY(), 1e-9);
    // y is negative because the matrix scales y by −a. 50 px is half a quarter circle, which is 45
    // degrees.
    p = mv.getUserPoint(0, -50);                         // 45 degrees north
    assertEquals(170, p.getX(), 1e-9);
    assertEquals(45, p.getY(), 1e-9);

    // identify over a database connection of its own: host, port, sid, user, password, mode
    mv.identify("dbhost", "1521", "orcl", "scott", "tiger", "thin", "CITIES", new String[] {"NAME"}, "LOCATION", 8307, 10, 10);
    // The connection details are sent as attributes of info_request, in place of a data source
    // name.
    assertTrue(request.contains("<info_request host=\"dbhost\" port=\"1521\" sid=\"orcl\" user=\"scott\" "
                                + "password=\"tiger\" mode=\"thin\""), request);
  }

  @Test
  void infoRowsWithNothingBetweenThemAreAllRead() throws Exception
  {
    // The ROW elements follow each other with no text between them, and both rows are still read.
    String reply = "<ROWSET><ROW num=\"1\"><NAME>Oakland</NAME></ROW><ROW num=\"2\"><NAME>Berkeley</NAME></ROW></ROWSET>";
    MapViewer mv = viewerAnswering(reply.getBytes(StandardCharsets.UTF_8));
    assertArrayEquals(new String[][] {{"NAME"}, {"Oakland"}, {"Berkeley"}}, mv.doQuery("mvdemo", "SELECT NAME FROM CITIES"));
  }

  @Test
  void aPredefinedThemeKeepsALoneMinimumScale() throws Exception
  {
    // The theme has a min_scale but no max_scale, and the min_scale alone is kept in the request
    // the client builds.
    String reply = "<predefined_themes succeed=\"true\"><theme name=\"PARKS\" min_scale=\"50000.0\" /></predefined_themes>";
    MapViewer mv = viewerAnswering(reply.getBytes(StandardCharsets.UTF_8));
    mv.setDataSourceName("mvdemo");
    mv.addThemesFromBaseMap("DEMO_MAP");
    assertTrue(mv.getMapRequest().toXMLString().contains("min_scale=\"50000.0\""));
  }

  @Test
  void anSvgStreamWithoutExtentOrTransformFails() throws Exception
  {
    // The SVG has no extent or transform, so run() throws instead of returning.
    MapViewer mv = viewerAnswering("<svg><g id=\"map\"></g></svg>".getBytes(StandardCharsets.UTF_8));
    mv.getMapRequest().setImageFormat(16);   // the SVG stream
    assertThrows(Exception.class, mv::run);
  }
}
