package oracle.mapviewer.share.stylex;

import oracle.mapviewer.share.style.AbstractStyleModel;

/**
 * The base of the advanced styles whose values are sorted into a series of buckets.
 */
public abstract class AbstractBucketStyleModel extends AbstractStyleModel
{
  /**
   * The buckets of this style.
   */
  protected BucketSeries bucketSeries;

  public BucketSeries getBucketSeries()
  {
    return bucketSeries;
  }
}
