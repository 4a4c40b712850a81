/*
 * Pairs a labeling style name with the column names whose values make up the label text; both are
 * plain properties that stay null until set.
 */
package oracle.mapviewer.share;

import java.io.Serializable;

public class LabelingRule implements Serializable {
    
    private String labelingStyle;
    private String[] labelColumns;
    public LabelingRule() {
    }
    
    /**
     * Get the labeling columns
     * @return
     *  The labeling column names
     */
    public String[] getLabelColumns() {
        return this.labelColumns;
    }
    
    /**
     * Sets the labeling columns
     * @param labelColumns
     *  The labeling column names
     */
    public void setLabelColumns(String[] labelColumns) {
        // Stores the array reference as given, so later changes to that array show through
        // getLabelColumns.
        this.labelColumns = labelColumns;
    }

    /**
     * Get the labeling style
     * 
     * @return
     *  The labeling style
     */
    public String getLabelingStyle() {
        return labelingStyle;
    }

    /**
     * Sets the labeling style
     * @param labelingStyle
     *  The labeling style
     */
    public void setLabelingStyle(String labelingStyle) {
        this.labelingStyle = labelingStyle;
    }
}
