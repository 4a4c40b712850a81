/*
 * Checks the field value type: createField parses text by SQL type name, getters convert between
 * numeric types and give defaults for other types, toString drops a zero fraction, and compareTo
 * orders mixed numbers by value with null values first.
 */
package oracle.mapviewer.share;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;

import org.junit.jupiter.api.Test;

class FieldTest {

  @Test
  void createFieldParsesByTypeName() {
    assertEquals(Integer.class, Field.createField("42", "INTEGER").getJavaType());
    assertEquals(42, Field.createField("42", "int").getInt());
    assertEquals(Date.valueOf("2020-02-29"), Field.createField("2020-02-29", "date").getDate());
    assertEquals(String.class, Field.createField("42", "varchar2").getJavaType());
    assertTrue(Field.createField(null, "int").isNull());
  }

  @Test
  void numbersConvertAcrossTypesOthersGiveDefaults() {
    Field d = new Field(2.75);
    assertEquals(2, d.getInt());
    assertEquals(2.75f, d.getFloat());
    // A string field is not parsed: getInt gives 0, and a numeric field gives no date.
    assertEquals(0, new Field("7").getInt());
    assertNull(new Field(7).getDate());
    assertTrue(new Field(true).getBoolean());
    assertEquals("15", new Field(15.0).toString());
    assertEquals("15.5", new Field(15.5f).toString());
  }

  @Test
  void compareToOrdersMixedNumbersAndNulls() {
    assertTrue(new Field(3).compareTo(new Field(2.5)) > 0);
    assertTrue(new Field(2L).compareTo(new Field(2.5f)) < 0);
    assertEquals(0, new Field("a").compareTo(new Field("a")));
    assertTrue(new Field("b").compareTo(new Field("a")) > 0);
    // A field holding null and a null argument both rank below a non-null field, so the result is
    // 1 either way.
    assertEquals(1, new Field(1).compareTo(new Field((String) null)));
    assertEquals(1, new Field(1).compareTo(null));
    assertEquals(-1, new Field((String) null).compareTo(new Field(1)));
  }
}
