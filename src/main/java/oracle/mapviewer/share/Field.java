package oracle.mapviewer.share;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Represents the data value of an attribute of a spatial feature, and this
 * class doesn't contain any spatial specific stuff.
 */
public class Field implements Serializable, Cloneable, Comparable {

    static final long serialVersionUID = -7506230808640711705L;

    /**
     * the Java Object that holds (the reference of) the attribute value
     */
    Object value;

    /**
     * the precision of floating-point number, <=0 means as many digits as
     * needed
     */
    int precision = 0;

    /**
     * the Java type of this attribute
     */
    protected Class javaType;

    /**
     * the Java type of component values if this attribute holds an array
     */
    Class componentJavaType;

    /**
     * the SQL type in Java.sql.Types, may be vendor-specific
     */
    int sqlType = 0;

    /**
     * attribute name
     */
    String name;

    /**
     * attribute display name (used in the UI)
     */
    String displayName;


    /**
     * is it a key attribute?
     *
     */
    boolean isKey = false;

    /**
     * if the attribute has null value
     */
    boolean isNull = false;

    /**
     * if this attribute is a labeling text
     */
    boolean isLabel = false;

    /**
     * To indicate the drawing of features is disabled
     */
    boolean isNoData = false;
    
    /**
     * array of contexts (theme names, in TDO) that use this attribute, or null
     * if no context is using this attribute
     * Internal use for map engine
     */
    String[] contexts = null;

    /**
     * Whether this field represents a field that is an array.
     */
    protected boolean isArray = false;

    public Object clone() {
        try {
            return (super.clone());
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Creates a new NULL attribute
     */
    public Field()
    {
        javaType = void.class;
        value = null;
        isNull = true;
    }

    /**
     * Creates a Field with the java type named by sqlFieldTypeName, parsing
     * the given string value. Unknown or missing type names give a String Field.
     * @param value the value as a string
     * @param sqlFieldTypeName the type name, e.g. "int", "double" or "date"
     * @return the new Field
     */
    public static Field createField(String value,String sqlFieldTypeName)
    {
        if (sqlFieldTypeName == null || sqlFieldTypeName.length() == 0)
            return new Field(value);
        if (value == null)
        {
            return new Field((String)null);
        }
        sqlFieldTypeName = sqlFieldTypeName.toLowerCase();
        if ("string".equals(sqlFieldTypeName))
            return new Field(value);
        else if ("int".equals(sqlFieldTypeName) || "integer".equals(sqlFieldTypeName))
            return new Field(Integer.parseInt(value));
        else if ("float".equals(sqlFieldTypeName))
            return new Field(Float.parseFloat(value));
        else if ("double".equals(sqlFieldTypeName))
            return new Field(Double.parseDouble(value));
        else if ("long".equals(sqlFieldTypeName))
            return new Field(Long.parseLong(value));
        else if ("char".equals(sqlFieldTypeName))
            return new Field(value.charAt(0));
        else if ("short".equals(sqlFieldTypeName))
            return new Field(Short.parseShort(value));
        else if ("date".equals(sqlFieldTypeName))
            return new Field(Date.valueOf(value));
        else if ("time".equals(sqlFieldTypeName))
            return new Field(Time.valueOf(value));
        else if ("timestamp".equals(sqlFieldTypeName))
            return new Field(Timestamp.valueOf(value));
        else if ("byte".equals(sqlFieldTypeName))
            return new Field(Byte.parseByte(value));
        else
            return new Field(value);
    }

    /**
     * Creates a Field with the given int value
     */
    public Field(int value) {
        javaType = Integer.class;
        this.value = new Integer(value);
    }

    /**
     * Creates a Field with the given boolean value
     */
    public Field(boolean value) {
        javaType = boolean.class;
        this.value = value;
    }

    /**
     * Creates a Field with the given byte value
     */
    public Field(byte value) {
        javaType = Byte.class;
        this.value = new Byte(value);
    }

    /**
     * Creates a Field with the given char value
     */
    public Field(char value) {
        javaType = Character.class;
        this.value = new Character(value);
    }

    /**
     * Creates a Field with the given short value
     */
    public Field(short value) {
        javaType = Short.class;
        this.value = new Short(value);
    }

    /**
     * Creates a Field with the given long value
     */
    public Field(long value) {
        javaType = Long.class;
        this.value = new Long(value);
    }

    /**
     * Creates a Field with the given float value
     */
    public Field(float value) {
        javaType = Float.class;
        this.value = new Float(value);
    }

    /**
     * Creates a Field with the given double value
     */
    public Field(double value) {
        javaType = Double.class;
        this.value = new Double(value);
    }

    /**
     * Creates a Field with the given String value
     */
    public Field(String value) {
        if (value == null)
            setNull();
        else {
            javaType = String.class;
            this.value = value;
        }
    }

    /**
     * Creates a Field with the given Date value
     */
    public Field(Date value) {
        if (value == null)
            setNull();
        else {
            javaType = Date.class;
            this.value = value;
        }
    }

    /**
     * Creates a Field with the given Time value
     */
    public Field(Time value) {
        if (value == null)
            setNull();
        else {
            javaType = Time.class;
            this.value = value;
        }
    }

    /**
     * Creates a Field with the given Timestamp value
     */
    public Field(Timestamp value) {
        if (value == null)
            setNull();
        else {
            javaType = Timestamp.class;
            this.value = value;
        }
    }

    /**
     * Creates a Field with the given byte array value
     * NOTE: the passed byte array is not copied
     */
    public Field(byte[] value)
      {
        if (value == null)
            setNull();
        else {
            javaType = byte[].class;
            this.value = value;
        }
    }

    /**
     * Creates a Field with the given array.
     * The component type of the array is given by componentJavaType
     * 
     * @param value
     *            the value to be assigned to this attribute.
     * @param componentJavaType
     *            the element java type.
     */
    public Field(Object[] value, Class componentJavaType) {
        javaType = Object[].class;
        this.value = value;
        this.componentJavaType = componentJavaType;
        this.isArray = true;
    }

    /**
     * Creates a Field with the given name and int value
     */
    public Field(String name, int value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and boolean value
     */
    public Field(String name, boolean value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and byte value
     */
    public Field(String name, byte value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and char value
     */
    public Field(String name, char value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and short value
     */
    public Field(String name, short value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and long value
     */
    public Field(String name, long value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and float value
     */
    public Field(String name, float value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and double value
     */
    public Field(String name, double value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and String value
     */
    public Field(String name, String value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and date value
     */
    public Field(String name, Date value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and time value
     */
    public Field(String name, Time value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and timestamp value
     */
    public Field(String name, Timestamp value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and byte array value
     */
    public Field(String name, byte[] value) {
        this(value);
        setName(name);
    }

    /**
     * Creates a Field with the given name and array.
     * 
     * @see #Field(Object[], Class)
     */
    public Field(String name, Object[] value, Class componentJavaType) {
        this(value, componentJavaType);
        setName(name);
    }

    /**
     * Gets the boolean value; if this Field object is not an instance of
     * boolean.class, returns false
     */
    public boolean getBoolean() {
        if (boolean.class == javaType)
            return ((Boolean) value).booleanValue();
        return false;
    }

    /**
     * Gets the character value; if this Field object is not a Character,
     * returns '\u0000'
     */
    public char getChar() {
        if (Character.class == javaType)
            return ((Character) value).charValue();
        return '\u0000';
    }

    /**
     * Gets the byte value; if this Field object is not a number, zero is
     * returned
     */
    public byte getByte() {
        if (Byte.class == javaType)
            return ((Byte) value).byteValue();
        if (isNumeric())
            return ((Number) value).byteValue();
        return 0;
    }

    /**
     * Gets the short value; if this Field object is not a number, zero is
     * returned
     */
    public short getShort() {
        if (Short.class == javaType)
            return ((Short) value).shortValue();
        if (isNumeric())
            return ((Number) value).shortValue();
        return 0;
    }

    /**
     * Gets the int value; if this Field object is not a number, zero is
     * returned
     */
    public int getInt() {
        if (Integer.class == javaType)
            return ((Integer) value).intValue();
        if (isNumeric())
            return ((Number) value).intValue();
        return 0;
    }

    /**
     * Gets the long value; if this Field object is not a number, zero is
     * returned
     */
    public long getLong() {
        if (Long.class == javaType)
            return ((Long) value).longValue();
        if (isNumeric())
            return ((Number) value).longValue();
        return 0;
    }

    /**
     * Gets the float value; if this Field object is not a number, zero is
     * returned
     */
    public float getFloat() {
        if (Float.class == javaType)
            return ((Float) value).floatValue();
        if (isNumeric())
            return ((Number) value).floatValue();
        return 0;
    }

    /**
     * Gets the double value; if this Field object is not a number, zero is
     * returned
     */
    public double getDouble() {
        if (Double.class == javaType)
            return ((Double) value).doubleValue();
        if (isNumeric())
            return ((Number) value).doubleValue();
        return 0;
    }

    /**
     * Gets the value as a String, whatever its type; a null value
     * gives "null"
     */
    public String getString() {
        return ("" + value);
    }

    /**
     * Gets the Date value; if this Field object is not an instance of
     * java.sql.Date, null is returned
     */
    public Date getDate() {
        if (Date.class == javaType)
            return ((Date) value);
        return null;
    }

    /**
     * Gets the Time value; if this Field object is not an instance of
     * java.sql.Time, null is returned
     */
    public Time getTime() {
        if (Time.class == javaType)
            return (Time) value;
        return null;
    }

    /**
     * Gets the Timestamp value; if this Field object is not an instance of
     * java.sql.Timestamp, null is returned
     */
    public Timestamp getTimestamp() {
        if (Timestamp.class == javaType)
            return ((Timestamp) value);
        return null;
    }

    /**
     * Gets the byte array value; if this Field object is not an instance of
     * byte[], null is returned
     */
    public byte[] getBytes() {
        if (byte[].class == javaType)
            return (byte[]) value;
        return null;
    }

    /**
     * Gets the value of the attribute
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets the attribute to null
     */
    public void setNull() {
        javaType = void.class;
        isNull = true;
        value = null;
    }

    /**
     * Is the value of the attribute null?
     */
    public boolean isNull() {
        return (isNull);
    }

    /**
     * Sets the precision of floating-point number
     * 
     * @param precision
     *            <=0 means as many digits as needed
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Gets the precision of floating-point number
     * 
     * @return <=0 means as many digits as needed
     */
    public int getPrecision() {
        return (precision);
    }

    /**
     * Gets the Java type
     */
    public Class getJavaType() {
        return javaType;
    }

    /**
     * Sets the Java type
     */
    public void setJavaType(Class javaType) {
        this.javaType = javaType;
    }

    /**
     * Gets the Java type of component value if this current field is an array.
     * 
     * @return The Class of element value.
     * @see #isArray()
     */
    public Class getComponentJavaType() {
        return componentJavaType;
    }

    /**
     * Sets whether the attribute is a key attribute
     */
    public void setKey(boolean b) {
        isKey = b;
    }

    /**
     * Is it a key attribute?
     */
    public boolean isKey() {
        return (isKey);
    }

    /**
     * Whether the current field is an array.
     * 
     * @return true if an array; false otherwise.
     */
    public boolean isArray() {
        return isArray;
    }

    /**
     * Is the Java type of the value number?
     */
    public boolean isNumeric() {
        return (Number.class.isAssignableFrom(javaType));
    }

    /**
     * Sets the name, display name and key of the attribute
     */
    public void setNameAndKey(String name, boolean isKey, String displayName) {
        this.name = name;
        this.isKey = isKey;
        this.displayName = displayName;
    }

    /**
     * Sets the attribute name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the attribute name
     */
    public String getName() {
        return (name);
    }

    /**
     * Sets the SQL type
     */
    public void setSqlType(int sqlType) {
        this.sqlType = sqlType;
    }

    /**
     * Gets the SQL type
     */
    public int getSqlType() {
        return (sqlType);
    }

    /**
     * Sets the attribute display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the attribute display name
     */
    public String getDisplayName() {
        return (displayName);
    }

    /**
     * Sets the attribute is a labeling text
     */
    public void setLabelText(boolean b) {
        isLabel = b;
    }

    /**
     * Is it a labeling text?
     */
    public boolean isLabelText() {
        return (isLabel);
    }

    /**
     * Gets the text for the attribute value.
     * 
     * @return If the value of the attribute is null, it returns "null";
     *         otherwise the toString() of the value object. For a Float or
     *         Double whose text ends with "." or ".0", that ending is
     *         dropped (e.g. 15.0 --> "15").
     */

    public String toString() {
        if (value == null)
            return ("null");
        String s = value.toString();
        if (value instanceof Float || value instanceof Double) {
            if (s.endsWith(".") || s.endsWith(".0"))
                s = s.substring(0, s.lastIndexOf('.'));
        }
        return (s);
    }
    
    public String getShortJavaTypeName() {
        String javaTypeName = javaType.getName();
        int lastDot = javaTypeName.lastIndexOf('.');
        return(lastDot >= 0 ? 
                javaTypeName.substring(lastDot +1 ).toLowerCase() :
                javaTypeName.toLowerCase());
               
    }

    /**
     * Is it equal to the given object?
     * 
     * <p>
     * A Field is equal to another only if 1) names, display names, values,
     * SQL types, Java types, isKey, isLabel and isNull flags and precisions
     * are the same (==) or equal (equals()), and 2) obj is a non-null Field
     * </p>
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return (false);
        Field dst = null;
        try {
            dst = (Field) obj;
        } catch (Exception e) {
            return (false);
        }
        return ((name == dst.name || name != null && name.equals(dst.name))
                && (displayName == dst.displayName || displayName != null && displayName.equals(dst.displayName))
                && (value == dst.value || value != null && value.equals(dst.value)) && (sqlType == dst.sqlType) && (javaType == dst.javaType)
                && (isKey == dst.isKey) && (isLabel == dst.isLabel) && (isNull == dst.isNull) && (precision == dst.precision));
    }

    public int hashCode() {
        return (value == null ? 0 : value.hashCode());
    }

    /**
     * Compares this Field object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified Field object.
     * 
     * <p>
     * A null Field, or a Field with a null value, is smaller than this one
     * unless both values are equal. Numbers of different Java types are
     * compared as doubles; other values are compared with their own
     * compareTo().
     * </p>
     * 
     * @return an integer <0, =0, or >0, as described above
     */
    public int compareTo(Object obj) {
        Field dst = (Field) obj;
        // dst is NULL? greater than that
        if (dst == null)
            return (1);

        // in this case && is needed
        if ((value == dst.value) || (value != null && value.equals(dst.value)))
            return (0);

        // this is not NULL, dst is
        if (dst.getValue() == null)
            return (1);

        // this is NULL, dst is not
        if (value == null)
            return (-1);

        if (isNumeric() && dst.isNumeric()) {
            // XXX: conversion of floats to double and then compare OK?
            if (javaType != dst.getJavaType()) {
                double a = ((Number) value).doubleValue();
                double b = ((Number) dst.getValue()).doubleValue();
                return (a > b ? 1 : a < b ? -1 : 0);
            }
        }
        Comparable me = (Comparable) value, you = (Comparable) dst.getValue();
        return (me.compareTo(you));
    }

    /**
     * Test (manually!) that these classes perform properly.
     */
    static public void main(String[] args) {
        Field me = new Field();
        System.out.println("Attr.javaT=" + me.getJavaType());
        try {
            me = new Field((Date) null);
            System.out.println("Attr.javaT=" + me.getJavaType());
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }

        float f = (float) 0.5;
        me = new Field(f);
        System.out.println("Attr.javaT=" + me.getJavaType() + ", isNumeric=" + me.isNumeric() + ", float=" + me.getFloat() + ", toString="
                + me);
        System.out.println("c.javaTypeName=" + me.getShortJavaTypeName());

        Field c = new Field((byte) 111);
        System.out.println("Attr.javaT=" + c.getJavaType() + ", isNumeric=" + c.isNumeric() + ", byte=" + c.getByte() + ", toString="
                + c);
        Field a = new Field((float) 0.5);
        System.out.println("a.compareTo(c)=" + a.compareTo(c));
        a = new Field(111);
        System.out.println("Attr.javaT=" + a.getJavaType() + ", isNumeric=" + a.isNumeric() + ", double=" + a.getDouble() + ", toString="
                + a);
        a = new Field(3.9415926);
        System.out.println("Attr.javaT=" + a.getJavaType() + ", isNumeric=" + a.isNumeric() + ", double=" + a.getDouble() + ", toString="
                + a);
        System.out.println("Attr.javaT=" + a.getJavaType() + ", isNumeric=" + a.isNumeric() + ", int=" + a.getInt() + ", toString=" + a);

        a = new Field("Hello World!");
        Field b = (Field) a.clone();
        c = new Field("HEllo World!");
        System.out.println("a.equals(c)=" + b.equals(a) + " (True)");
        System.out.println("a.equals(b)=" + b.equals(c) + " (False)");
        System.out.println("b.compareTo(a)=" + c.compareTo(b));
        System.out.println("a.compareTo(c)+" + b.compareTo(a));

        byte[] d = { 'o', 0, 7, 'Z', '\"' };
        c = new Field(d);
        System.out.println("d.javaTypName=" + c.getShortJavaTypeName());
    }

    /**
     * Sets the contexts (theme names, in TDO) that use this attribute
     */
    public void setContexts(String[] contexts) {
        this.contexts = contexts;
    }

    /**
     * @return array of contexts (theme names, in TDO) that use this attribute,
     *         or null if no context is using this attribute This method is for
     *         internal use of map engine
     */
    public String[] getContexts() {
        return contexts;
    }

    /**
     * @return <code>true</code> if drawing of features is disabled;
     *         <code>false</code> otherwise
     */
    public boolean isNoData() {
        return isNoData;
    }

    /**
     * Sets the NO_DATA to <code>true</code>; in this case fields will not be drawn
     */
    public void setNoData() {
        isNoData = true;
        javaType = void.class;
        value = null;
    }
}
