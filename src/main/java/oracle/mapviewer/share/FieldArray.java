/*
 * Holds an ordered list of Field objects, each parsed from a string, and presents them as one
 * array-valued Field. Elements are built by Field.createField. The inherited javaType follows the
 * type of the most recently added element, and addField uses it to refuse values of a different
 * type. The SQL type string kept here is separate from that Java type and is only stored and read
 * back. Cloning copies every element, while equality looks only at the elements.
 */
package oracle.mapviewer.share;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A derived class of Field. This is for representing a field that is a collection of values
 */
public class FieldArray extends Field
{
   
    //A list of the Fields of 'this' object
    private ArrayList<Field> fields = new ArrayList<Field>();

    //SQLfieldType indicates the data type for the strings representing the Fields
    //in 'this' object. It may be different than the Java type returned by getJavaType()
    //which is used for comparison of field properties
    private String SQLfieldType = null;

    /**
     * Constructor, FieldArray is initialized with values and the datatype in SQLfieldType
     * This function can be called to initialize with null values, so size of FieldArray will be 0
     * or initialized with SQLfieldtype=null which will force every field added to 'this' to be a string
     * value 'null' values are supported
     * 
     * @param values the values as strings, or null
     * @param SQLfieldType the type name of the values
     */
    public FieldArray(String[] values,String SQLfieldType)
    {
        // Starts from the NULL Field state (void type, isNull true); isArray then marks this
        // instance as an array.
        super();
        this.isArray = true;
        this.SQLfieldType = SQLfieldType;
        // Sets the type before any element exists, so an empty or null values array still reports
        // the named type; unknown or null names give void.class.
        this.javaType = getFieldJavaType(SQLfieldType);
        if (values == null)
            return;
        for (int i=0;i<values.length;i++)
        {
            // Parse errors from createField, such as NumberFormatException for "x" with "int",
            // propagate out of this constructor; a null entry becomes a NULL Field.
            Field f = Field.createField(values[i],SQLfieldType);
            fields.add(f);
            // Every element overwrites the type, so the last one wins: with "boolean" the type
            // starts as Boolean.class but becomes String.class, because createField has no boolean
            // case, and a null last entry leaves void.class.
            this.javaType = f.getJavaType();
        }
    }

    /**
     * Clones the array fields
     */
    @Override
    public Object clone() {
        // super.clone copies fields shallowly, so the list is replaced and each element cloned;
        // otherwise the copy and the original would share one list.
        FieldArray copy = (FieldArray)super.clone();
        copy.fields = new ArrayList<Field>();
        for (int i=0; i< fields.size();i++)
            copy.fields.add((Field)(fields.get(i).clone()));
        return copy;
    }
    
    /**
     * 
     * @param value the value as a string
     * @param sqlFieldTypeName the type name of the value, null means "string"
     * @return False if value could not be added
     */
    public boolean addField(String value,String sqlFieldTypeName)
    {
        //if value is null, stop and return false
        if (value == null)
            return false;
        
        // The check that follows compares the current type with the type the name stands for, so
        // after Integer elements both "int" and "integer" pass; the size test comes first, so an
        // empty or cleared array, whose type may be null, accepts any type.
        if (sqlFieldTypeName == null)
            sqlFieldTypeName = "string";
        // if 'this' object already contains items with a different Field type, stop
        if (fields.size()>0 && javaType != getFieldJavaType(sqlFieldTypeName))
            return false;
        //now add value
        Field f = Field.createField(value,sqlFieldTypeName);
        fields.add(f);
        this.javaType = f.getJavaType();
        return true;
    }

    /**
     * Returns FieldArray object in string format, each field is separated with ','
     * @return string representation of FieldArray
     */
    @Override
    public String toString()
    {
        // An empty array gives null, not an empty string; elements are joined with commas through
        // Field.toString, so Doubles 1.0 and 2.5 give "1,2.5".
        if (fields.size()==0)
            return null;
        String retval = toString(0);
        for (int i=1;i<fields.size();i++)
            retval += "," + toString(i);
        return retval;
    }

    /**
     * Returns string representation of field with index 'index'
     * @param index
     * @return string representation
     */
    public String toString(int index)
    {
        // Out-of-range indexes give null instead of throwing.
        if (index < 0 || index >= fields.size())
            return null;
        Field f = fields.get(index);
        if (f==null)
            return null;
        return f.toString();
    }

    /**
     * Returns a string array representation of this object
     * @return FieldArray as a String array
     */
    public String[] toStringArray()
    {
       if (fields.size()==0)
           return null;
       String[] retval = new String[fields.size()];
       for (int i=0;i<fields.size();i++)
           retval[i] = this.toString(i);
       return retval;
       
    }
    
    /**
     * The number of field items in this object
     * @return The number of items
     */
    public int getSize()
    {
        return fields.size();
    }

    /**
     * Clears all items
     */
    public void clear()
    {
        fields.clear();
        // A null type is harmless to addField, because its type check is skipped while the list is
        // empty.
        javaType = null;
    }

    /**
     * Tests the equality of this to another FieldArray object
     * @return True if it is same size, and if every Field of this object equals the other Field
     */

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        FieldArray dst = null;
        try {
            dst = (FieldArray) obj;
        } catch (Exception e) {
            return (false);
        }
        //test size
        if (getSize() != dst.getSize())
            return false;
        // Pairs are compared in order with Field.equals, so each pair's name, type, value and
        // flags must match; the arrays' own types and SQL type strings are not compared, and a
        // non-FieldArray argument returns false through the failed cast.
        for (int i=0;i<getSize();i++)
        {
            if (!(fields.get(i).equals(dst.fields.get(i))))
                    return false;
        }
        return true;
    }

    /**
     * 
     * @return The type that is used to represent this object in a SQL statement
     */
    public String getSQLfieldType() {
        return SQLfieldType;
    }

    /**
     * 
     * @param type the type used to represent this object in a SQL statement
     */
    public void setSQLfieldType(String type) {
        SQLfieldType = type;
    }
    
    /**
     * Maps a type name to its Java type
     * @param SQLtypeName the type name, or null
     * @return the Java type, void.class if unknown
     */
    private Class getFieldJavaType(String SQLtypeName)
    {
        // Accepts the same names as createField, case-insensitively, plus "boolean"; used for the
        // constructor's initial type and addField's type check.
        if (SQLtypeName == null)
            return void.class;
        SQLtypeName = SQLtypeName.toLowerCase();
        if ("string".equals(SQLtypeName))
            return String.class;
        else if ("int".equals(SQLtypeName) || "integer".equals(SQLtypeName))
            return Integer.class;
        else if ("float".equals(SQLtypeName))
            return Float.class;
        else if ("double".equals(SQLtypeName))
            return Double.class;
        else if ("long".equals(SQLtypeName))
            return Long.class;
        else if ("char".equals(SQLtypeName))
            return Character.class;
        else if ("short".equals(SQLtypeName))
            return Short.class;
        else if ("byte".equals(SQLtypeName))
            return Byte.class;
        else if ("date".equals(SQLtypeName))
            return Date.class;
        else if ("time".equals(SQLtypeName))
            return Time.class;
        else if ("timestamp".equals(SQLtypeName))
            return Timestamp.class;
        else if ("boolean".equals(SQLtypeName))
            return Boolean.class;
        else
            return void.class;
    }
}
