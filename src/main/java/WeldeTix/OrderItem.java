/*
 * One ORDER BY item: the expression, its direction, null ordering and position in the list.
 */
package WeldeTix;

public class OrderItem {
  private final Expression expression;
  private final SortDirection direction;
  private final String nullOrdering;
  private final int position;

  public OrderItem(Expression expression, SortDirection direction, String nullOrdering, int position) {
    this.expression = expression;
    this.direction = direction;
    this.nullOrdering = nullOrdering;
    this.position = position;
  }

  public Expression getExpression() {
    return expression;
  }

  /** The name of the ordered column, which the RETURN clause uses as alias. */
  public String getName() {
    return expression instanceof Term ? ((Term) expression).getName() : String.valueOf(expression);
  }

  public SortDirection getDirection() {
    return direction;
  }

  public String getNullOrdering() {
    return nullOrdering;
  }

  public int getPosition() {
    return position;
  }
}
