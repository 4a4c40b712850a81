/*
 * Checks a typed list of field values. Elements are parsed by the SQL type name given at
 * construction, and an addition of another Java type or a null value is refused. Equality compares
 * elements and Java type but not the SQL type name, and clone copies the list.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FieldArrayTest {

  @Test
  void elementsParseByTypeAndRefuseAnotherType() {
    FieldArray a = new FieldArray(new String[] {"1", "2.5"}, "double");
    assertEquals(Double.class, a.getJavaType());
    assertEquals("double", a.getSQLfieldType());
    assertEquals("1,2.5", a.toString());
    // int gives another Java type than double, so it is refused. Type names match regardless of
    // case, as DOUBLE shows.
    assertFalse(a.addField("3", "int"));
    assertFalse(a.addField(null, "double"));
    assertTrue(a.addField("3", "DOUBLE"));
    assertArrayEquals(new String[] {"1", "2.5", "3"}, a.toStringArray());
    a.clear();
    assertNull(a.toString());
    // After clear the array takes the type of the next addition, and a null type name gives
    // String.
    assertTrue(a.addField("x", null));
    assertEquals(String.class, a.getJavaType());
  }

  @Test
  void equalityIsByElementsAndCloneIsDeep() {
    FieldArray a = new FieldArray(new String[] {"1", "2"}, "int");
    FieldArray b = new FieldArray(new String[] {"1", "2"}, "integer");
    b.setSQLfieldType("NUMBER");
    assertEquals(a, b);
    assertNotEquals(a, new FieldArray(new String[] {"1", "2"}, "long"));
    assertNotEquals(a, new FieldArray(new String[] {"1"}, "int"));
    assertFalse(a.equals(new Field(1)));
    FieldArray copy = (FieldArray) a.clone();
    assertTrue(copy.addField("3", "int"));
    assertEquals(2, a.getSize());
    assertNotEquals(a, copy);
  }
}
