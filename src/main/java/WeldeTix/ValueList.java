/*
 * A parenthesised list of expressions, as in IN ('a', 'b').
 */
package WeldeTix;

public class ValueList extends Expression {
  private final Expression[] values;

  public ValueList(Expression[] values) {
    this.values = values;
  }

  public Expression[] getValues() {
    return values;
  }
}
