/*
 * A function call such as COUNT(*) or MAX(born), with its arguments.
 */
package WeldeTix;

public class FunctionCall extends Term {
  private final Items<Expression> arguments;

  public FunctionCall(String name, Items<Expression> arguments, String alias) {
    this.name = name;
    this.arguments = arguments;
    this.alias = alias;
  }

  public Items<Expression> getArguments() {
    return arguments;
  }
}
