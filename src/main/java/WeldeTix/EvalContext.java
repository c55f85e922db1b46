/*
 * The context an Evaluable runs in; its converter turns evaluated values into other types.
 */
package WeldeTix;

class EvalContext {

  private final Converter converter = new Converter();

  public Converter getConverter() {
    return converter;
  }

  /** Converts evaluated values: a Boolean is kept, other values go through their text. */
  static class Converter {

    public boolean toBoolean(Object value, boolean fallback) {
      if (value instanceof Boolean) {
        return (Boolean) value;
      }
      return Strings.toBoolean(value == null ? null : value.toString(), fallback);
    }
  }
}
