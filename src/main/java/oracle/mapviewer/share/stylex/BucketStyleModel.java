package oracle.mapviewer.share.stylex;

import java.util.ArrayList;

/**
 *  This class implements the StyleModel for advanced stylings that
 *  is based on bucketing columns into ranges. It contains a BucketSeries 
 *  that describes the ranges/buckets.
 *
*/
public class BucketStyleModel extends AbstractBucketStyleModel {
     static final long serialVersionUID = -9141046439918195333L;

    public BucketStyleModel() {
        this.type = STYLE_ADVANCED;
        this.bucketSeries = new BucketSeries();
    }
    
    public BucketStyleModel(BucketSeries bseries){
        this.type = STYLE_ADVANCED;
        this.bucketSeries = bseries;
    }
    /** 
     * Copy this StyleModel, and return the object (shallow copy).
     * @return Object - a shallow copy of this StyleModel.
     * @see java.lang.Cloneable
     */
    public Object clone(){
        return (BucketStyleModel) super.clone();
    }

    public String getTypeName(){
        return "ADVANCED";
    }

    public String toXMLString(){
        String ret = "<?xml version=\"1.0\" ?>\n" +
                "<AdvancedStyle>\n   <BucketStyle>\n";
        ret += bucketSeries.toXMLString(); 
        ret +=  "\n   </BucketStyle>\n</AdvancedStyle>\n";
        return ret;
    }

	public String[] getStyleDependency() {
		ArrayList stylenames = new ArrayList();
		if(bucketSeries==null)
			return null;
		if(bucketSeries.getDefaultRenderStyleName()!=null) {
			stylenames.add(bucketSeries.getDefaultRenderStyleName());
		}
		if(bucketSeries.getDefaultLabelStyleName()!=null) {
			stylenames.add(bucketSeries.getDefaultLabelStyleName());
		}
		for(int i=0; i<bucketSeries.size(); i++) {
			Bucket bkt = bucketSeries.getBucket(i);
			if(bkt.getRenderStyleName() !=null && !stylenames.contains(bkt.getRenderStyleName())) {
				stylenames.add(bkt.getRenderStyleName());
			}
			if(bkt.getLabelStyleName() !=null&& !stylenames.contains(bkt.getLabelStyleName())) {
				stylenames.add(bkt.getLabelStyleName());
			}
		}
		if(stylenames.size()==0)
			return null;
		else
			return (String[])stylenames.toArray(new String[stylenames.size()]);
	}
}
