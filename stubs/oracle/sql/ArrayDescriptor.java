/*
 * Stand-in for the database driver's ArrayDescriptor (the driver can't be had): describes a named
 * SQL array type, here an array domain of the H2 database, looked up through plain JDBC.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The description of a named SQL array type: the type of its elements.
 */
public class ArrayDescriptor {
  private String baseTypeName;

  private ArrayDescriptor(String baseTypeName) {
    this.baseTypeName = baseTypeName;
  }

  /**
   * Looks up the array type typeName on conn.
   * @throws SQLException if the database has no such array type
   */
  public static ArrayDescriptor createDescriptor(String typeName, Connection conn) throws SQLException {
    PreparedStatement ps = conn.prepareStatement("SELECT DATA_TYPE FROM INFORMATION_SCHEMA.ELEMENT_TYPES"
        + " WHERE OBJECT_TYPE = 'DOMAIN' AND OBJECT_NAME = ?");
    try {
      ps.setString(1, typeName);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
        throw new SQLException("invalid name pattern: " + typeName);
      return new ArrayDescriptor(rs.getString(1));
    } finally {
      ps.close();
    }
  }

  /** The SQL type name of the elements. */
  public String getBaseTypeName() { return baseTypeName; }
}
