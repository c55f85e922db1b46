/*
 * Holds an integer error code and its message. Both are fixed by the constructor and exposed only
 * through getters, so an instance never changes after creation; a null message is kept as given.
 */
package WeldeTix;

/** An error code with its message. */
class ErrorInfo {

  private String message;
  private int code;

  /**
   * Constructor.
   *
   * @param code error code
   * @param message message representing the error
   */
  public ErrorInfo(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * Get the error code associated with this error.
   *
   * @return error code
   */
  public int getCode() {
    return code;
  }

  /**
   * Get message associated with this error.
   *
   * @return error message
   */
  public String getMessage() {
    return message;
  }
}
