/*
 * Comparison operators; IN, NOT IN, IS and IS NOT print as their SQL text.
 */
package WeldeTix;

public enum CompareOp {
  EQUAL("="), NOT_EQUAL("<>"), BIGGER(">"), SMALLER("<"), BIGGER_EQUAL(">="), SMALLER_EQUAL("<="),
  LIKE("LIKE"), IN("IN"), NOT_IN("NOT IN"), IS("IS"), IS_NOT("IS NOT");

  private final String text;

  CompareOp(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    return text;
  }
}
