/*
 * Base of system tables: initialize takes the connection, which names the catalog and schema of
 * the rows.
 */
package WeldeTix;

public abstract class SystemTableBase {
  protected DriverConnection schemaInfo;

  protected void initialize(QueryContext context) {
    this.schemaInfo = (DriverConnection) context.getAttribute("connection");
  }
}
