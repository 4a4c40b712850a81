/*
 * Checks the topology classes. A topo feature descriptor writes its XML with its primitives and
 * only its direct child features. The primitives collection builds its MBR as the union of the
 * boxes of its members that carry geometry, and reports their SRID.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;

import oracle.spatial.geometry.JGeometry;

import org.junit.jupiter.api.Test;

class TopologyTest {

  @Test
  void featureDescriptorWritesPrimitivesAndDirectChildren() {
    TopoFeatureDescriptor f = new TopoFeatureDescriptor();
    f.setFeatureId(7);
    f.setLayerId(2);
    f.setTopoFeatureType(5);
    f.setTopology("CITY_TOPO");
    f.addPrimitive(new TopoPrimitiveDescriptor(11, 2));
    TopoChildFeatureDescriptor child = new TopoChildFeatureDescriptor(1, 40);
    child.addChildFeature(new TopoChildFeatureDescriptor(0, 99));
    f.addChildFeature(child);
    f.addAttribute(new Field("NAME", "x"));
    // The feature type set to 5 is written as 0 in tg_type, the grandchild with feature id 99 is
    // left out, and the NAME attribute does not appear.
    assertEquals("<topo_geometry>\n  <tg_id>7</tg_id>\n  <tg_layer_id>2</tg_layer_id>\n  <tg_type>0</tg_type>\n"
        + "  <topology>CITY_TOPO</topology>\n"
        + "   <topo_primitives>\n      <topo_primitive topo_id=\"11\" topo_type=\"2\" />\n   </topo_primitives>\n"
        + "   <child_features>\n      <child_feature layer_id=\"1\" feature_id=\"40\" />\n   </child_features>\n"
        + "</topo_geometry>", f.toXML());
  }

  @Test
  void primitiveMBRsCoverOnlyTheirGeometries() {
    TopologyPrimitives p = new TopologyPrimitives();
    assertNull(p.getMBR());
    TopologyEdge e = new TopologyEdge(1);
    e.setGeometry(new JGeometry(3, 8307, new double[] {12, 18, 0, 10, 14, 3, 15, 11, 1}));
    TopologyFace face = new TopologyFace(1);
    face.setMBRGeometry(new JGeometry(2, 8307, new double[] {10, 10, 20, 15}));
    TopologyNode n = new TopologyNode(1);
    n.setGeometry(new JGeometry(2, 8307, new double[] {25, 12}));
    p.addEdge(e);
    p.addFace(face);
    p.addFace(new TopologyFace(2));
    p.addNode(n);
    // The edge's 3D points span x 10 to 15 and y 11 to 18, giving a 5 by 7 box. The node is a
    // zero-size box at 25,12. With the face's box from 10,10 to 20,15, the union runs from 10,10
    // to 25,18, giving 15 by 8.
    assertEquals(new Rectangle2D.Double(10, 11, 5, 7), e.getMBR());
    assertEquals(new Rectangle2D.Double(25, 12, 0, 0), n.getMBR());
    assertEquals(new Rectangle2D.Double(10, 10, 15, 8), p.getMBR());
    assertEquals(8307, p.getSrid());
  }
}
