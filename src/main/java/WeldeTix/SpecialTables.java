/*
 * Names the system tables: sys_tables and sys_tablecolumns describe the schema, as does any table
 * of the INFORMATION_SCHEMA schema; DUAL is the one-row table.
 */
package WeldeTix;

public class SpecialTables {

  public static boolean isSchemaTable(String catalog, String schema, String name) {
    return Strings.textEquals(name, "sys_tables") || Strings.textEquals(name, "sys_tablecolumns")
        || isInformationSchema(schema);
  }

  /** The INFORMATION_SCHEMA schema, whose tables UnsupportedInfoSchemaStatement answers. */
  public static boolean isInformationSchema(String schema) {
    return Strings.textEquals(schema, "INFORMATION_SCHEMA");
  }

  public static boolean isDualTable(String catalog, String schema, String name) {
    return Strings.textEquals(name, "DUAL");
  }
}
