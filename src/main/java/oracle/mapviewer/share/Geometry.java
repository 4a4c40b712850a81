/*
 * Holds a geometry's type code (POINT, LINESTRING or POLYGON), its coordinate dimension and a flat
 * coordinate array, and exposes the type and dimension through getters; the fields are protected
 * and so visible to subclasses.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

public class Geometry implements Serializable {
  static final long serialVersionUID = -5278502906984447285L;
  
  public static final int POINT            = 1,
                          LINESTRING       = 2,
                          POLYGON          = 3;

  protected int      type;
  protected int      dimension;
  protected double[] coordinates;

  public Geometry() {
  }
  
  public Geometry(int type, double[] coordinates, int dim) {
    this.type = type;
    this.coordinates = coordinates;
    this.dimension = dim;
  }
  
  public static Geometry createPoint() {
    return null;
  }

 public static Geometry createLineString() {
    return null;    
  }
 
 public static Geometry createPolygon() {
   return null;
 }
  
 public int getType() {
   return this.type;
 }
 
 public int getDimension() {
   return this.dimension;
 }
}
