/*
 * Holds an ordered list of buckets for an advanced style, along with the render and label style
 * names used as defaults, and writes them out as a Buckets XML element. addBucket and removeBucket
 * each re-mark every bucket after changing the list, so the last-bucket flag always matches
 * position. toXMLString walks the buckets in order and numbers each by its index as seq. It writes
 * ranged buckets with low and high attributes and every other bucket as a collection of
 * comma-joined members.
 */
package oracle.mapviewer.share.stylex;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import oracle.mapviewer.share.XMLUtil;

/**
 * An ordered series of buckets, with the styles for values that are null or in no bucket.
 * Only the last bucket of the series holds the upper bound of its range.
 */
public class BucketSeries implements Serializable
{
  /**
   * Buckets in series order; the index of each is the seq written to the XML.
   */
  Vector buckets = new Vector();
  String defaultRenderStyleName = null;
  String defaultLabelStyleName = null;

  public BucketSeries()
  {
  }

  public int size()
  {
    return buckets.size();
  }

  public Bucket getBucket(int i)
  {
    return (Bucket)buckets.get(i);
  }

  /**
   * Adds a bucket at the end of the series.
   */
  public void addBucket(Bucket b)
  {
    buckets.add(b);
    // Re-marking after each append leaves only the newly added bucket reporting isLastBucket.
    markLast();
  }

  public void removeBucket(int i)
  {
    buckets.remove(i);
    // Removing the final bucket makes its predecessor last, so the flags are recomputed; a bad
    // index throws from Vector before any flag changes.
    markLast();
  }

  private void markLast()
  {
    for (int i = 0; i < buckets.size(); i++)
      getBucket(i).setLastBucket(i == buckets.size() - 1);
  }

  public String getDefaultRenderStyleName()
  {
    return defaultRenderStyleName;
  }

  public void setDefaultRenderStyleName(String name)
  {
    defaultRenderStyleName = name;
  }

  public String getDefaultLabelStyleName()
  {
    return defaultLabelStyleName;
  }

  public void setDefaultLabelStyleName(String name)
  {
    defaultLabelStyleName = name;
  }

  /**
   * Returns the &lt;Buckets&gt; element of the series.
   */
  public String toXMLString()
  {
    String s = "      <Buckets" + attr("default_style", defaultRenderStyleName)
               + attr("default_label_style", defaultLabelStyleName) + ">\n";
    for (int i = 0; i < buckets.size(); i++)
    {
      Bucket b = getBucket(i);
      String a = " seq=\"" + i + "\"" + attr("label", b.getLabel());
      String styles = attr("style", b.getRenderStyleName()) + attr("label_style", b.getLabelStyleName());
      // Any bucket that is not ranged is cast and written as a collection bucket; a null bound is
      // left out, so a bucket built with a null low has no low attribute.
      if (b instanceof RangedBucket)
      {
        RangedBucket r = (RangedBucket)b;
        s += "        <RangedBucket" + a + attr("low", r.low) + attr("high", r.high) + styles + " />\n";
      }
      else
      {
        String values = "";
        CollectionBucket c = (CollectionBucket)b;
        // Members are joined with commas and each escaped; a null member collection gives an empty
        // element.
        if (c.members != null)
          for (Iterator it = c.members.iterator(); it.hasNext(); )
            values += (values.length() > 0 ? "," : "") + XMLUtil.replaceXMLEntities(String.valueOf(it.next()));
        s += "        <CollectionBucket" + a + styles + ">" + values + "</CollectionBucket>\n";
      }
    }
    return s + "      </Buckets>";
  }

  private static String attr(String name, Object value)
  {
    // A null value yields no attribute at all rather than an empty one.
    return (value == null) ? "" : " " + name + "=\"" + XMLUtil.replaceXMLEntities(value.toString()) + "\"";
  }
}
