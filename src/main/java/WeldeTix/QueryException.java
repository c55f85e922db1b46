/*
 * A failure of a query: a bad statement, a missing table or column, or an error the server
 * answered. The code names the part that raised it.
 */
package WeldeTix;

public class QueryException extends CursorException {

  public QueryException(String code, String message) {
    super(code, message);
  }
}
