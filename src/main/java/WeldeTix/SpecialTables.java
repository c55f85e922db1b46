/*
 * Names the system tables: sys_tables and sys_tablecolumns describe the schema, DUAL is the
 * one-row table.
 */
package WeldeTix;

public class SpecialTables {

  public static boolean isSchemaTable(String catalog, String schema, String name) {
    return Strings.textEquals(name, "sys_tables") || Strings.textEquals(name, "sys_tablecolumns");
  }

  public static boolean isDualTable(String catalog, String schema, String name) {
    return Strings.textEquals(name, "DUAL");
  }
}
