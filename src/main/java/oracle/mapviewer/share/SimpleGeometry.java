/*
 * Serializable geometry record made of a geometry type, an SRID, an optional single point in x, y
 * and z, an element-info array and an ordinate array, plus an optional MBR and a dimension count.
 * Fields are public and also have plain accessors; nothing is validated or copied. The is* tests
 * read the element-info array as triplets and recognise circles, rectangles and oriented points
 * from the geometry type and the etype and interpretation in those triplets.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class defines a simple geometry structure.
 */
public class SimpleGeometry implements Serializable
{
   public static final int GTYPE_POINT   = 1 ;
   public static final int GTYPE_CURVE   = 2 ;
   public static final int GTYPE_POLYGON = 3 ;
   public static final int GTYPE_COLLECTION = 4 ;
   public static final int GTYPE_MULTIPOINT = 5 ;
   public static final int GTYPE_MULTICURVE = 6 ;
   public static final int GTYPE_MULTIPOLYGON = 7 ;
   
   
   public static final int ETYPE_UNKNOWN = 0 ;
   public static final int ETYPE_POINT   = 1 ;
   public static final int ETYPE_CURVE   = 2 ;
   public static final int ETYPE_RING = 3 ;
   public static final int ETYPE_COMPOUNDCURVE = 4 ;
   public static final int ETYPE_COMPOUNDRING = 5 ;
   
   public static final int EITPR_UNKNOWN = 0 ;
   public static final int EITPR_LINEAR  = 1 ;
   public static final int EITPR_ARC = 2 ;
   public static final int EITPR_RECTANGLE = 3 ;
   public static final int EITPR_CIRCLE = 4 ;
   
   /**
    * Shares the value 3 with EITPR_RECTANGLE, so the two cannot be told apart by number alone.
    */
   public static final int EITPR_GEODETICMBR = 3 ;
   
   public int      gtype = 0;
   public int      linfo = 0;
   public int      srid = 0;
   /**
    * NaN marks a point coordinate that has not been set.
    */
   public double   x = Double.NaN;
   public double   y = Double.NaN;
   public double   z = Double.NaN;
   public int[]    elemInfo=null;
   public double[] ordinates=null;
   public double[] mbr=null;
   public int      dim=2;

   public void setGtype(int gtype)
   {
     this.gtype = gtype;
   }
   public int getGtype()
   {
     return gtype;
   }
   public void setLinfo(int linfo)
   {
     this.linfo = linfo;
   }
   public int getLinfo()
   {
     return linfo;
   }
   public void setSrid(int srid)
   {
     this.srid = srid;
   }
   public int getSrid()
   {
     return srid;
   }
   public void setX(double x)
   {
     this.x = x;
   }
   public double getX()
   {
     return this.x;
   }
   public void setY(double y)
   {
     this.y = y;
   }
   public double getY()
   {
     return this.y;
   }
   public void setZ(double z)
   {
     this.z = z;
   }
   public double getZ()
   {
     return z;
   }
   public void setElemInfo(int[] elemInfo)
   {
     this.elemInfo = elemInfo;
   }
   public int[] getElemInfo()
   {
     return this.elemInfo;
   }
   public void setOrdinates(double[] ordinates)
   {
     this.ordinates = ordinates;
   }
   public double[] getOrdinates()
   {
     return this.ordinates;
   }
   public void setMbr(double[] mbr)
   {
     this.mbr = mbr;
   }
   public double[] getMbr()
   {
     return this.mbr;
   }
   public void setDim(int dim)
   {
     this.dim = dim;
   }
   public int getDim()
   {
     return this.dim;
   }
   
   public boolean isCircle()
   {
	   // Accepts only a polygon whose single triplet is a ring with circle interpretation. The
	   // etype is taken modulo 100, so 1003 and 2003 both count as ring 3. Example: gtype 3 with
	   // elemInfo {1, 1003, 4} passes every test and returns true, while {1, 1003, 4, 7, 2003, 4}
	   // fails the length test.
	   if( this.elemInfo==null ) return false;
	   if( this.gtype != GTYPE_POLYGON )  return false;
	   if( this.elemInfo[1] % 100 != ETYPE_RING ) return false;
	   if( this.elemInfo[2] != EITPR_CIRCLE ) return false;
	   if( this.elemInfo.length!=3 ) return false;
	   return true;
   }
   
   public boolean isRectangle()
   {
	   // Same checks as isCircle with interpretation 3, so gtype 3 with {1, 1003, 3} returns true.
	   if( this.elemInfo==null ) return false;
	   if( this.gtype != GTYPE_POLYGON )  return false;
	   if( this.elemInfo[1] % 100 != ETYPE_RING ) return false;
	   if( this.elemInfo[2] != EITPR_RECTANGLE ) return false;
	   if( this.elemInfo.length!=3 ) return false;
	   return true;
   }
   
   //the second element must have etype 1 and interpretation 0
   public final boolean isOrientedPoint()
   {
      // Requires exactly two triplets, the second with etype 1 and interpretation 0. For example,
      // gtype 1 with elemInfo {1, 1, 1, 3, 1, 0} returns true; a null ordinate array gives false
      // whatever elemInfo holds.
      if (elemInfo == null || ordinates == null) return false;
      if (gtype == GTYPE_POINT && (elemInfo.length == 6 && elemInfo[4]==1 && elemInfo[5]==0))
          return true;
      return false;
   }

   //the geo type must be GTYPE_MULTIPOINT
   //the second element must have etype 1 and interpretation 0
   public final boolean isOrientedMultiPoint()
   {
      // Same test for multipoints, except that the length only has to exceed 3, so arrays with
      // more triplets also pass when the second triplet is etype 1, interpretation 0.
      if (elemInfo == null || ordinates == null) return false;
      if (gtype == GTYPE_MULTIPOINT && (elemInfo.length > 3 && elemInfo[4]==1 && elemInfo[5]==0))
          return true;
      return false;
   }
}
