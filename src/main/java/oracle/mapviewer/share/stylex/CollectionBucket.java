package oracle.mapviewer.share.stylex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.mapviewer.share.Field;

/**
 * This class represents a Bucket whose values include the union of
 * specified discrete constants.
 *
*/

public class CollectionBucket extends Bucket {
     static final long serialVersionUID = -1138763220227156473L;

	/**
	 * Collection of Field members, representing the
	 * concrete atomic values in this Bucket.
	 */
	Collection members = null;

	/**
	 * Delimiter character used when this bucket comes from mass edit
	 */
	String delimiter = ",";
	
	/**
	 * Data type of the members
	 */
	String type = "string";
	/**
	 * Whether white space should be kept when displaying members values in bucket label
	 * Default is false.
	 */
	boolean keepWhiteSpace = false;


    public CollectionBucket(String key)
    {
        super(key);
    }
	/**
	 * Constructs a new CollectionBucket with the specified Collection of
	 * members.
	 * @param key the collection bucket label
	 * @param s Collection of Field members in this collection bucket
	 */
	public CollectionBucket( String key, Collection s ) {
      super(key);
      members = s;
		if(s.contains(new Field("#DEFAULT#")) ||s.contains(new Field("#default#"))) {
			setDefaultBucket(true);
		}
	}
	/**
	 * Clonable 
	 */
	public Object clone() {
		CollectionBucket other = (CollectionBucket)super.clone();
		if(members!=null)
			other.members = new ArrayList(members);
		return other;
	}
	/**
	 * Set the collection of members
	 */
	public void setMembers(Collection members)
	{
		this.members = members;
	}
	/**
	 * Set the members from the array of Field object
	 */
	public void setMembers(Field[] mems)
	{

		this.members = new ArrayList(mems.length);
		for(int i=0; i<mems.length; i++)
			members.add(mems[i]);
	}

   /**
    * Get the collection of members
    * @return the collection of members of this bucket
    */
   public Collection getMembers() {
     return members;
   }

	/**
	 * Get the collection of members of the bucket in the format of array
	 */
	public Field[] getMembersAsArray() {
	   if(members == null)
		return null;
	   
	   return (Field[])members.toArray(new Field[members.size()]);
	}

	public boolean contains(Field f)
	{
		Field member = null;
		try {
			Iterator iter = members.iterator();
			while(iter.hasNext()) {
				member = (Field)iter.next(); 
				if(member.compareTo(f) == 0)
					return true;
			}
			return false;
		}
		catch(ClassCastException cce) {
			// retry the comparison with the value as a string field
			Field stringField = Field.createField(f.getString(), "string");
			Iterator iter = members.iterator();
			while(iter.hasNext()) {
				member = (Field)iter.next(); 
				if(member.compareTo(stringField) == 0)
					return true;
			}
			return false;
		}
	}
	/**
	 * Can return null. Specifies the delimiter if this bucket comes from mass-edit.
	 * @return the delimiter 
	 */
	public String getDelimiter( ) {
		return delimiter;
	}

	/**
	 * Set the delimiter for this bucket
	 */
	public void setDelimiter(String s) {
		this.delimiter = s;
	}
	/**
	 * @param keepWhiteSpace the keepWhiteSpace to set
	 */
	public void setKeepWhiteSpace(boolean keepWhiteSpace) {
		this.keepWhiteSpace = keepWhiteSpace;
	}
	/**
	 * @return the keepWhiteSpace
	 */
	public boolean keepWhiteSpace() {
		return keepWhiteSpace;
	}
	/**
	 * Print out the elements in this collection bucket
	 */
	public void print() {
		if(members.size() >0) {
			Object[] memberArray = members.toArray(); 
			System.out.println("Collection Bucket members");
			for(int i = 0; i < members.size(); i++) {
				if(memberArray[i].toString() != null) {
					System.out.println("Element: "+i+"= "+memberArray[i].toString());
				}
				else {
					System.out.println("Element: "+i+"= "+"null");
				}
			}
		}
	}
	/**
	 * Set the type of the members
	 * @param type the data type of the members
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 *
	 * @return the member data type
	 */
	public String getType() {
		return this.type;
	}
}
