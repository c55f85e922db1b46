/*
 * A column as sys_tablecolumns describes it: its table, name, data type and properties (other:
 * values are found under their names without the prefix).
 */
package WeldeTix;

import java.sql.Types;

public class ColumnInfo {
  private final DataItem properties;

  public ColumnInfo(DataItem properties) {
    this.properties = properties;
  }

  public String getName() {
    return properties.get("ColumnName");
  }

  public String getTableName() {
    return properties.get("TableName");
  }

  public String getProperty(String name) {
    String value = properties.get(name);
    return value != null ? value : properties.get("other:" + name);
  }

  public String getDataTypeName() {
    return properties.get("DataTypeName");
  }

  /** The java.sql.Types code of the data type name. */
  public int getSqlType() {
    switch (Strings.ifEmpty(getDataTypeName(), "string").toLowerCase()) {
      case "integer": return Types.BIGINT;
      case "float": return Types.DOUBLE;
      case "boolean": return Types.BOOLEAN;
      case "date": return Types.DATE;
      case "time": return Types.TIME;
      case "datetime": return Types.TIMESTAMP;
      default: return Types.VARCHAR;
    }
  }
}
