/*
 * One side of a comparison as the resolver reads it: its text and its kind.
 */
package WeldeTix;

public class Operand {
  public String value;
  public Resolver.OperandType type;
}
