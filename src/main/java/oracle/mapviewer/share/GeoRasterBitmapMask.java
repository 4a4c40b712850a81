/*
 * Carries the settings for building a bitmap mask from a raster: the source raster id, the raster
 * data table name, the layer numbers, and the brightness values that zero and one bits map to. It
 * only stores values, which callers set through setters or setParameters and read back. The
 * mapping values stay within 0 to 255; any value outside that range is replaced by the default, 0
 * for zero bits and 255 for one bits.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

/**
 * This class provides information about how to generate a bitmap mask:
 * 
 * <li>rasterId - the source raster object id
 * <li>rdtName - raster data table name
 * <li>layers - an array of layer number. The original composit image consists of multiple bands such as RGB. The layers will be a 
 *  three-item array containing red layer number, green layer number, and blue layer number. 
 * <li>zeroMapping - brightness value for zero bits in the source image
 * <li>oneMapping - brightness value for one bits in the source image
 * 
 */

public class GeoRasterBitmapMask implements Serializable {
    /**
     * Stays -1 until setRasterId is called.
     */
    private int rasterId = -1;
    private String rdtName = null;
    private int[] layers = null;
    private int zeroMapping = 0, oneMapping = 255;

    public GeoRasterBitmapMask() {
        
    }
    
    public int getRasterId() {
        return rasterId;
    }

    public void setRasterId(int rasterId) {
        this.rasterId = rasterId;
    }

    public String getRasterDataTableName() {
        return rdtName;
    }

    public void setRasterDataTableName(String rdtName) {
        this.rdtName = rdtName;
    }

    /**
     * Set the parameters of the bitmap mask
     * 
     * @param layers 
     *     the array of red, green and blue layer numbers
     * @param zeroMapping 
     *     map zero bits to this brightness value during bitmap mask generation
     * @param oneMapping
     *     map one bits to this brightness value during bitmap mask generation
     */
    public void setParameters(int[] layers, int zeroMapping, int oneMapping) {
        // The layers array is stored by reference. Out-of-range mappings fall back to their
        // defaults rather than being clamped: setParameters(layers, -5, 300) leaves 0 and 255, and
        // 256 for zero bits also gives 0, not 255.
        this.layers = layers;
        this.zeroMapping = zeroMapping;
        if (this.zeroMapping < 0 || this.zeroMapping > 255)
            this.zeroMapping = 0;   // ignore the parameter
        this.oneMapping = oneMapping;
        if (this.oneMapping < 0 || this.oneMapping > 255)
            this.oneMapping = 255;  // ignore the parameter
    }

    /**
     * @return the layers
     */
    public int[] getLayers() {
        return layers;
    }

    /**
     * @param layers the layers to set
     */
    public void setLayers(int[] layers) {
        this.layers = layers;
    }

    /**
     * @return the zeroMapping
     */
    public int getZeroMapping() {
        return zeroMapping;
    }

    /**
     * @param zeroMapping the zeroMapping to set
     */
    public void setZeroMapping(int zeroMapping) {
        // Same range rule as setParameters: 300 becomes 0, not 255.
        this.zeroMapping = zeroMapping;
        if (this.zeroMapping < 0 || this.zeroMapping > 255)
            this.zeroMapping = 0;   // ignore the parameter        
    }

    /**
     * @return the oneMapping
     */
    public int getOneMapping() {
        return oneMapping;
    }

    /**
     * @param oneMapping the oneMapping to set
     */
    public void setOneMapping(int oneMapping) {
        // Out-of-range values become 255, so -1 gives 255.
        this.oneMapping = oneMapping;
        if (this.oneMapping < 0 || this.oneMapping > 255)
            this.oneMapping = 255;  // ignore the parameter
    }
}
