/*
 * Makes a QueryException from a code and a message format whose {0}, {1}, ... placeholders take
 * the arguments in order.
 */
package WeldeTix;

public class ErrorFactory {

  public static QueryException create(String code, String format, Object... args) {
    String message = format;
    for (int i = 0; args != null && i < args.length; i++) {
      message = message.replace("{" + i + "}", String.valueOf(args[i]));
    }
    return new QueryException(code, message);
  }
}
