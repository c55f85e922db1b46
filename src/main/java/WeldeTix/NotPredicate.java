/*
 * The negation of a condition: NOT (...).
 */
package WeldeTix;

public class NotPredicate extends Condition {
  private final Expression operand;

  public NotPredicate(Expression operand) {
    this.operand = operand;
  }

  public Expression getOperand() {
    return operand;
  }
}
