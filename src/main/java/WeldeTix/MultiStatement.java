/*
 * Several statements sent as one text; they run in order and each one's rows are a result, in
 * that order.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

public class MultiStatement extends BaseStatement {
  private final BaseStatement[] statements;

  public MultiStatement(DriverConnection connection, BaseStatement[] statements) {
    this.connection = connection;
    this.statements = statements;
  }

  @Override
  protected List<RowSet> runAll() throws Exception {
    List<RowSet> results = new ArrayList<RowSet>();
    for (BaseStatement statement : statements) {
      results.add(statement.run());
    }
    return results;
  }
}
