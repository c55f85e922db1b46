/*
 * Two SELECTs combined by UNION or UNION ALL; its table and items are those of the left one.
 */
package WeldeTix;

public class UnionQuery extends SelectQuery {
  private final SelectQuery left;
  private final SetOperator operator;
  private final SelectQuery right;

  public UnionQuery(SelectQuery left, SetOperator operator, SelectQuery right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
    setTable(left.getTable());
    getSelectItems().addAll(left.getSelectItems());
  }

  public SelectQuery getLeft() {
    return left;
  }

  public SetOperator getOperator() {
    return operator;
  }

  public SelectQuery getRight() {
    return right;
  }
}
