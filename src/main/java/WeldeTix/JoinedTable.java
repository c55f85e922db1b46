/*
 * The right side of a join: its type, the joined table and the ON condition.
 */
package WeldeTix;

public class JoinedTable implements Source {
  private final JoinType type;
  private final TableRef table;
  private final Condition condition;

  public JoinedTable(JoinType type, TableRef table, Condition condition) {
    this.type = type;
    this.table = table;
    this.condition = condition;
  }

  public JoinType getType() {
    return type;
  }

  public TableRef getTable() {
    return table;
  }

  public Condition getCondition() {
    return condition;
  }
}
