/*
 * Two SELECTs combined by UNION or UNION ALL; its table and items are those of the left one, and
 * the right one's columns take the left one's names, as SQL names a union's columns.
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
    for (int i = 0; i < Math.min(left.getSelectItems().size(), right.getSelectItems().size()); i++) {
      right.getSelectItems().get(i).setAlias(left.getSelectItems().get(i).getAlias());
    }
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
