/*
 * A table name as written, with or without its qualifiers, such as sales.orders.
 */
package WeldeTix;

class NameExpression extends Expression {

  private final String text;

  public NameExpression(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
