package oracle.lbs.mapcommon;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.imageio.ImageIO;

import oracle.sdovis.LiveFeature;

/**
 * The result of a map request: the map extent, the device-to-map
 * transform, the rendered themes, the live features and, for the raw
 * formats, the map image itself.
 * <p>
 * Serialized form: the default fields below, then the image as PNG bytes
 * (a byte[] object, null when there is no image). On reading, the image is
 * rebuilt and waited for through a class-wide MediaTracker.
 */
public class MapResponse implements Serializable
{
  static final long serialVersionUID = 1L;

  private static final MediaTracker tracker = new MediaTracker(new Component() {});
  private static int trackerId = 0;

  private transient Image image = null;
  /** {minX, minY, maxX, maxY} in map units */
  private double[] mbr = null;
  /** device pixels to map coordinates */
  private AffineTransform transform = null;
  /** azimuthal equidistant projection parameters, or null */
  private double[] projParams = null;
  /** degrees */
  private double rotation = 0;
  private int srid = 0;
  private String[] themeNames = null;
  private LiveFeature[] liveFeatures = new LiveFeature[0];

  public MapResponse()
  {
  }

  /** The fully loaded map image; null for the URL and SVG formats. */
  public Image getImage() { return image; }
  public void setImage(Image image) { this.image = image; }

  /**
   * Removes an image from the shared MediaTracker so that it can be
   * flushed and collected.
   */
  public static void removeImageFromTracker(Image img)
  {
    if (img != null)
      tracker.removeImage(img);
  }

  /** Never null. */
  public LiveFeature[] getLiveFeatures() { return liveFeatures; }
  public void setLiveFeatures(LiveFeature[] lf) { liveFeatures = (lf == null) ? new LiveFeature[0] : lf; }

  public double[] getMBR() { return mbr; }
  public void setMbr(double[] mbr) { this.mbr = mbr; }

  public AffineTransform getAffineTransform() { return transform; }
  public void setAffineTransform(AffineTransform at) { transform = at; }

  public double[] getMapProjectionParams() { return projParams; }
  public void setMapProjectionParams(double[] p) { projParams = p; }

  public double getRotation() { return rotation; }
  public void setRotation(double rotation) { this.rotation = rotation; }

  public int getSRID() { return srid; }
  public void setSRID(int srid) { this.srid = srid; }

  public String[] getThemeNames() { return themeNames; }
  public void setThemeNames(String[] names) { themeNames = names; }

  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
    byte[] png = null;
    if (image != null)
    {
      RenderedImage ri;
      if (image instanceof RenderedImage)
        ri = (RenderedImage) image;
      else
      {
        BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null),
                                             BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ri = bi;
      }
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ImageIO.write(ri, "png", bos);
      png = bos.toByteArray();
    }
    out.writeObject(png);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    byte[] png = (byte[]) in.readObject();
    if (png == null)
      return;
    image = Toolkit.getDefaultToolkit().createImage(png);
    int id;
    synchronized (tracker) { id = trackerId++; }
    tracker.addImage(image, id);
    try
    {
      tracker.waitForID(id);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }
}
