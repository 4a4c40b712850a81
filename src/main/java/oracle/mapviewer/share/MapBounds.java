package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class represents the specification of map bounds/extent. 
 * 
 */
public class MapBounds implements Serializable, Cloneable {
	static final long serialVersionUID = 2154217047200597000L;

	/**
	 * Constant indicating the bounds type is TYPE_NO_BOUNDS
	 */
	public static final int TYPE_NOBOUNDS = 0;

	/**
	 * Constant indicating the bounds type is TYPE_RECT
	 */
	public static final int TYPE_RECT = 1;

	/**
	 * Constant indicating the bounds type is TYPE_CENTERSIZE
	 */
	public static final int TYPE_CENTERSIZE = 2;

	/**
	 * Constant indicating the bounds type is TYPE_BOUNDINGTHEMES
	 */
	public static final int TYPE_BOUNDINGTHEMES = 3;

        /**
	 * Constant indicating the bounds type is TYPE_CENTERSCALE
	 */
	public static final int TYPE_CENTERSCALE = 4;

	protected int srid;
	protected int type = TYPE_NOBOUNDS;
	
	/** 
	 * bounds type TYPE_RECT specific properties
	 */
	protected double[] rect = null; // minX, minY, maxX, maxY
	protected boolean rectKeepAspectRatio = false;

	/** 
	 * bounds type TYPE_CENTERSIZE specific properties
	 */
	protected double[] centerSize   = null; // longitude center, latitude center, longitude size(width)

	/** 
	 * bounds type TYPE_BOUNDINGTHEMES specific properties
	 */
	protected String[] boundingThemes = null;
	protected float boundingThemeBorderMargin = 0.05f;
	protected boolean boundingThemeKeepAspectRatio = true;
	protected double boundingThemeSizeHint = 0.0;

        /**
         * bounds type TYPE_CENTERSCALE specific properties
         */
        protected long scale;

	/*************************************************************************
	 * constructors
	 *************************************************************************/
	
	public MapBounds()
	{
		this.type = TYPE_NOBOUNDS;
		this.srid = 0;
	}

	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_RECT</code> and <code>SRID = 0</code>  
	 * @param minX minimum X value of the rectangle
	 * @param minY minimum Y value of the rectangle
	 * @param maxX maximum X value of the rectangle
	 * @param maxY maximum Y value of the rectangle
	 */
	public MapBounds(double minX, double minY, double maxX, double maxY) {
        	this(minX, minY, maxX, maxY, 0);
	}
	
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_RECT</code>  
	 * @param minX minimum X value of the rectangle
	 * @param minY minimum Y value of the rectangle
	 * @param maxX maximum X value of the rectangle
	 * @param maxY maximum Y value of the rectangle
	 * @param srid SRID of the rectangle
	 */
	public MapBounds(double minX, double minY, double maxX, double maxY, int srid) 
	{
		this.type = TYPE_RECT;
		this.srid = srid;
		
		this.rect = new double[4];
		this.rect[0] = Math.min(minX, maxX);
		this.rect[1] = Math.min(minY, maxY);
		this.rect[2] = Math.max(maxX, minX);
		this.rect[3] = Math.max(maxY, minY);
	}


	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_RECT</code> and <code>SRID = 0</code>  
	 * @param minX minimum X value of the rectangle
	 * @param minY minimum Y value of the rectangle
	 * @param maxX maximum X value of the rectangle
	 * @param maxY maximum Y value of the rectangle
	 * @param keepAspectRatio keep the aspect ratio (the ratio of width to height)
	 */
	public MapBounds(double minX, double minY, double maxX, double maxY, boolean keepAspectRatio) {
        	this(minX, minY, maxX, maxY, 0, keepAspectRatio);
	}
	

	
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_RECT</code>
	 * @param minX minimum X value of the rectangle
	 * @param minY minimum Y value of the rectangle
	 * @param maxX maximum X value of the rectangle
	 * @param maxY maximum Y value of the rectangle
	 * @param srid SRID of the rectangle
	 * @param keepAspectRatio keep the aspect ratio (the ratio of width to height)
	 */
	public MapBounds(double minX, double minY, double maxX, double maxY, int srid, boolean keepAspectRatio) 
	{
		this(minX, minY, maxX, maxY, srid);
		this.rectKeepAspectRatio = keepAspectRatio;
	}
	
	
	
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_CENTERSIZE</code> and <code>SRID = 0</code>
	 * @param centerX X value of the center
	 * @param centerY Y value of the center
	 * @param size    the size of the bbox
	 */
	public MapBounds(double centerX, double centerY, double size) 
	{
		this(centerX, centerY, size, 0);
	}
	
	
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_CENTERSIZE</code>
	 * @param centerX X value of the center
	 * @param centerY Y value of the center
	 * @param size    the size of the bbox
	 * @param srid    SRID of coordinates
	 */
	public MapBounds(double centerX, double centerY, double size, int srid) 
	{
		this.type = TYPE_CENTERSIZE;
		this.srid = srid;
		
		this.centerSize = new double[3];
		this.centerSize[0] = centerX;
		this.centerSize[1] = centerY;
		this.centerSize[2] = size;
	}

        
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_CENTERSCALE</code>
	 * @param centerX X value of the center
	 * @param centerY Y value of the center
	 * @param scale   Scale
	 * @param srid    SRID of coordinates
	 */
	public MapBounds(double centerX, double centerY, long scale, int srid) 
	{
		this.type = TYPE_CENTERSCALE;
		this.srid = srid;
		
		this.centerSize = new double[2];
		this.centerSize[0] = centerX;
		this.centerSize[1] = centerY;
		this.scale = scale;
	}
        
        
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_BOUNDINGTHEMES</code>
	 * @param themes the spatial theme name array
	 * @param boundingThemeBorderMargin the boundary margin of the bounding themes
	 * @param boundingThemeKeepAspectRatio keep the aspect ratio (the ratio of width to height)
	 * @param boundingThemeSizeHint the minimum value of the map size after zooming to the
	 *                              bounding themes. 
	 * @param srid    SRID of coordinates
	 */
	public MapBounds(String[] themes, 
                         float boundingThemeBorderMargin, 
                         boolean boundingThemeKeepAspectRatio, 
                         double boundingThemeSizeHint,
                         int srid) 
	{
		if (themes == null || themes.length == 0)
			throw new IllegalArgumentException("invalid param for bounding themes.");

		this.type = TYPE_BOUNDINGTHEMES;
		this.srid = srid;
		this.boundingThemeBorderMargin = boundingThemeBorderMargin;
		this.boundingThemeKeepAspectRatio = boundingThemeKeepAspectRatio;
		this.boundingThemeSizeHint = boundingThemeSizeHint;

		this.boundingThemes = new String[themes.length];
		for (int i = 0; i < themes.length; i++)
			this.boundingThemes[i] = themes[i];
	}
	
	
	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_BOUNDINGTHEMES</code>
	 * @param themes the spatial theme name array
	 */
	public MapBounds(String[] themes) 
	{
        	this(themes, 0.05f, true, 0, 0);
	}
	
	

	/**
	 * Constructor for creating a <code>MapBounds</code> with 
	 * type <code>TYPE_BOUNDINGTHEMES</code>
	 * @param themes the spatial theme name array
	 * @param boundingThemeBorderMargin the boundary margin of the bounding themes
	 * @param boundingThemeKeepAspectRatio keep the aspect ratio (the ratio of width to height)
	 */
	public MapBounds(String[] themes, float boundingThemeBorderMargin, boolean boundingThemeKeepAspectRatio) 
	{
        	this(themes, boundingThemeBorderMargin, boundingThemeKeepAspectRatio, 0, 0);
	}
	
	
	/*************************************************************************
	 * methods
	 *************************************************************************/
	
	public Object clone() 
	{
		try {
			MapBounds tmp = (MapBounds) super.clone();
			if (centerSize != null) {
				tmp.centerSize = new double[centerSize.length];
				System.arraycopy(centerSize, 0, tmp.centerSize, 0, centerSize.length);
			}

			if (boundingThemes != null) {
				tmp.boundingThemes = new String[boundingThemes.length];
				System.arraycopy(boundingThemes, 0, tmp.boundingThemes, 0, boundingThemes.length);
			}

			if (rect != null) {
				tmp.rect = new double[rect.length];
				System.arraycopy(rect, 0, tmp.rect, 0, rect.length); 
			}
			return tmp;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
		
	
	/**
	 * get the bound type
	 * @return the bounds type
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * get the srid
	 * @return the srid
	 */
	public int getSrid()
	{
		return srid;
	}
	
	/**
	 * get the rect value. value is stored in the array as min_x, min_y, max_x, max_y.
	 * @return the rect value
	 */
	public double[] getRect()
	{
		return rect;
	}
	
	
	/**
	 * get the center coordinate and size. value is stored in the array as center_x, center_y, size
	 * @return the center coordinate and size
	 */
	public double[] getCenterSize()
	{
		return centerSize;
	}
	
	
	/**
	 * get the bounding themes
	 * @return the bounding themes
	 */
	public String[] getBoundingThemes()
	{
		return this.boundingThemes;
	}
	
	
	/**
	 * get the bounding theme border margin
	 * @return the bounding theme border margin
	 */
	public float getBoundingThemeBorderMargin()
	{
		return this.boundingThemeBorderMargin;
	}
	
	
	/**
	 * is the bounding themes size rendered keeping the aspect ratio
	 * @return the bounding themes size keeps aspect ratio
	 */
	public boolean isBoundingThemeKeepAspectRatio()
	{
		return this.boundingThemeKeepAspectRatio;
	}


	/**
	 * get the bounding theme size hint (minimum value)
	 * @return the bounding theme size hint
	 */
        public double getBoundingThemeSizeHint()
        {
                return this.boundingThemeSizeHint;
        } 


	/**
	 * get the map scale
	 * @return the scale
	 */
	public long getScale()
	{
          return scale;
	}


	
	/**
	 * is a universe extent bounds. This type of bounds indicates 
	 * that everything should be visible in the map.  
	 * @return true if the bounds type is TYPE_NOBOUNDS; false, otherwise 
	 */
	public boolean isUniverse()
	{
		return (this.type == TYPE_NOBOUNDS);
	}
	
	/**
	 * is the bounds type TYPE_RECT and keeping aspect ratio
	 * @return true if the bounds type is TYPE_RECT and keeping aspect ratio ; false, otherwise 
	 */
	public boolean isKeepBoxAspectRatio()
	{
		if (this.type == TYPE_RECT && this.rectKeepAspectRatio == true) {
			return true;
		}
		return false;
	}

}
