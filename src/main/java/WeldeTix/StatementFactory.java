/*
 * Makes the statement object for SQL text or for a parsed query.
 */
package WeldeTix;

public interface StatementFactory {
  BaseStatement createStatement(DriverConnection connection, int commandType, String sql) throws Exception;

  BaseStatement createStatement(DriverConnection connection, ParsedQuery query) throws Exception;
}
