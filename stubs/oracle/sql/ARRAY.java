/*
 * Stand-in for the database driver's ARRAY (the driver can't be had): a JDBC array of a named
 * array type, made from a Java array (double[], int[], String[] ...) with the connection's
 * Connection.createArrayOf.
 */
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * A SQL array value, usable wherever JDBC takes an Array.
 */
public class ARRAY implements Array {
  private Array array;

  public ARRAY(ArrayDescriptor descriptor, Connection conn, Object javaArray) throws SQLException {
    Object[] elements = new Object[java.lang.reflect.Array.getLength(javaArray)];
    for (int i = 0; i < elements.length; i++)
      elements[i] = java.lang.reflect.Array.get(javaArray, i);
    array = conn.createArrayOf(descriptor.getBaseTypeName(), elements);
  }

  public String getBaseTypeName() throws SQLException { return array.getBaseTypeName(); }
  public int getBaseType() throws SQLException { return array.getBaseType(); }
  public Object getArray() throws SQLException { return array.getArray(); }
  public Object getArray(Map<String, Class<?>> map) throws SQLException { return array.getArray(map); }
  public Object getArray(long index, int count) throws SQLException { return array.getArray(index, count); }
  public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException { return array.getArray(index, count, map); }
  public ResultSet getResultSet() throws SQLException { return array.getResultSet(); }
  public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException { return array.getResultSet(map); }
  public ResultSet getResultSet(long index, int count) throws SQLException { return array.getResultSet(index, count); }
  public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException { return array.getResultSet(index, count, map); }
  public void free() throws SQLException { array.free(); }
}
