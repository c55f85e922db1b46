/*
 * Several statements sent as one text; they run in order and the last one's rows are the result.
 */
package WeldeTix;

public class MultiStatement extends BaseStatement {
  private final BaseStatement[] statements;

  public MultiStatement(DriverConnection connection, BaseStatement[] statements) {
    this.connection = connection;
    this.statements = statements;
  }

  @Override
  protected RowSet run() throws Exception {
    RowSet rows = null;
    for (BaseStatement statement : statements) {
      rows = statement.run();
    }
    return rows;
  }
}
