/*
 * A constant of a query: a string, number, boolean or NULL, with its text and data type.
 */
package WeldeTix;

public class Literal extends Term {
  private final Object value;
  private final DataType dataType;

  /** The type of a literal's value. */
  public static class DataType {
    private final ValueType baseType;

    DataType(ValueType baseType) {
      this.baseType = baseType;
    }

    public ValueType getBaseType() {
      return baseType;
    }
  }

  public Literal(Object value, ValueType type) {
    this.value = value;
    this.dataType = new DataType(type);
  }

  /** The alias, or the value's text when there is none. */
  @Override
  public String getName() {
    return alias != null ? alias : getText();
  }

  /** The value as text; null for NULL. */
  public String getText() {
    return value == null ? null : value.toString();
  }

  public Object getValue() {
    return value;
  }

  public DataType getDataType() {
    return dataType;
  }

  @Override
  public boolean isLiteral() {
    return true;
  }

  @Override
  public Expression getLiteral() {
    return this;
  }
}
