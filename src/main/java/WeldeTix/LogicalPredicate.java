/*
 * Two conditions joined by AND or OR.
 */
package WeldeTix;

/**
 * Keeps both sides and the operator fixed once built; the sides are typed as any Expression rather
 * than Condition, and the constructor stores them as given, with no null check.
 */
public class LogicalPredicate extends Condition {
  private final Expression left;
  private final LogicalOp operator;
  private final Expression right;

  public LogicalPredicate(Expression left, LogicalOp operator, Expression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public Expression getLeft() {
    return left;
  }

  public LogicalOp getOperator() {
    return operator;
  }

  public Expression getRight() {
    return right;
  }
}
