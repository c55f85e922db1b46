/*
 * General failure of a core-library operation, carrying a message or the exception it wraps.
 */
package WeldeTix;

public class ToolkitException extends RuntimeException {

  public ToolkitException(String message) {
    super(message);
  }

  public ToolkitException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
