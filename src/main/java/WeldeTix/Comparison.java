/*
 * A comparison of two expressions, such as born > 1966 or name IN ('Carol').
 */
package WeldeTix;

public class Comparison extends Condition {
  private final Expression left;
  private final CompareOp operator;
  private final Expression right;

  public Comparison(Expression left, CompareOp operator, Expression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public Expression getLeft() {
    return left;
  }

  public CompareOp getOperator() {
    return operator;
  }

  public Expression getRight() {
    return right;
  }
}
