/*
 * A failure while a cursor runs a query or reads its rows; a SQLException, so it reaches the JDBC
 * caller as it is.
 */
package WeldeTix;

import java.sql.SQLException;

public class CursorException extends SQLException {

  public CursorException(String code, String message) {
    super(message, code);
  }
}
