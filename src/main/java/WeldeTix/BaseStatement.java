/*
 * A statement: the JDBC Statement a connection hands out, and the base of the statement kinds that
 * SqlStatementFactory picks for SQL text. executeQuery has the factory pick the kind, runs it and
 * hands its first result's rows to the connection's result set; getMoreResults hands on the next.
 * A kind the driver cannot run against Neo4j fails with a SQLException when it runs.
 */
package WeldeTix;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseStatement implements Statement, StatementInfo {
  protected CoreConnection connection;
  ParsedQuery query;
  int commandType;
  private int flags;
  private int resultSetType = ResultSet.TYPE_FORWARD_ONLY;
  private int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
  private int resultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
  private int maxRows;
  private int queryTimeout;
  private int fetchSize;
  private boolean closed;
  private ResultSet resultSet;
  private final LinkedList<RowSet> results = new LinkedList<RowSet>();

  public BaseStatement() {
  }

  public BaseStatement(CoreConnection c, int flags, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
    this.connection = c;
    this.flags = flags;
    this.resultSetType = resultSetType;
    this.resultSetConcurrency = resultSetConcurrency;
    this.resultSetHoldability = resultSetHoldability;
  }

  public void setConnection(CoreConnection connection) {
    this.connection = connection;
  }

  public void setQuery(ParsedQuery query) {
    this.query = query;
  }

  public ParsedQuery getQuery() {
    return query;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  /** Readies the statement before it runs; kinds that need it override this. */
  public void prepare() throws Exception {
  }

  @Override
  public boolean isSchemaOnly() {
    return false;
  }

  /** Runs the statement kind and returns its rows. */
  protected RowSet run() throws Exception {
    throw new SQLFeatureNotSupportedException("The statement is not supported: " + (query == null ? "" : query.getSql()));
  }

  /** Runs the statement kind and returns the rows of each of its results: one for a single statement. */
  protected List<RowSet> runAll() throws Exception {
    return Collections.singletonList(run());
  }

  /** A context for running this statement's query, with a state store and a page provider. */
  protected QueryContext newContext() {
    QueryContext context = new QueryContext((DriverConnection) connection);
    context.setAttribute("statement", this);
    context.setAttribute("statestore", new StateStore());
    context.setAttribute("query", query);
    context.setAttribute("PAGEPROVIDER", new PageProvider());
    return context;
  }

  private void checkOpen() throws SQLException {
    if (closed) {
      throw new SQLException("The statement is closed.");
    }
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    checkOpen();
    try {
      results.clear();
      results.addAll(new SqlStatementFactory().createStatement((DriverConnection) connection, 1, sql).runAll());
      getMoreResults();
      return resultSet;
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new SQLException(Strings.messageOf(e), e);
    }
  }

  public boolean execute(String sql) throws SQLException {
    executeQuery(sql);
    return true;
  }

  public int executeUpdate(String sql) throws SQLException {
    throw new SQLFeatureNotSupportedException("Updates are not supported.");
  }

  public ResultSet getResultSet() throws SQLException {
    return resultSet;
  }

  public int getUpdateCount() throws SQLException {
    return -1;
  }

  public boolean getMoreResults() throws SQLException {
    RowSet rows = results.poll();
    if (rows != null && maxRows > 0 && rows.getRows().size() > maxRows) {
      rows.getRows().subList(maxRows, rows.getRows().size()).clear();
    }
    resultSet = rows == null ? null : connection.newResultSet(rows);
    return resultSet != null;
  }

  public Connection getConnection() throws SQLException {
    return connection;
  }

  public void close() throws SQLException {
    closed = true;
  }

  public boolean isClosed() throws SQLException {
    return closed;
  }

  public int getMaxRows() throws SQLException {
    return maxRows;
  }

  public void setMaxRows(int max) throws SQLException {
    maxRows = max;
  }

  public int getQueryTimeout() throws SQLException {
    return queryTimeout;
  }

  public void setQueryTimeout(int seconds) throws SQLException {
    queryTimeout = seconds;
  }

  public int getFetchSize() throws SQLException {
    return fetchSize;
  }

  public void setFetchSize(int rows) throws SQLException {
    fetchSize = rows;
  }

  public int getFetchDirection() throws SQLException {
    return ResultSet.FETCH_FORWARD;
  }

  public void setFetchDirection(int direction) throws SQLException {
  }

  public int getResultSetType() throws SQLException {
    return resultSetType;
  }

  public int getResultSetConcurrency() throws SQLException {
    return resultSetConcurrency;
  }

  public int getResultSetHoldability() throws SQLException {
    return resultSetHoldability;
  }

  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  public void clearWarnings() throws SQLException {
  }

  public void setEscapeProcessing(boolean enable) throws SQLException {
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw unsupported();
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  private static SQLException unsupported() {
    return new SQLFeatureNotSupportedException("The operation is not supported.");
  }

  public void addBatch(String sql) throws SQLException { throw unsupported(); }
  public void cancel() throws SQLException { throw unsupported(); }
  public void clearBatch() throws SQLException { throw unsupported(); }
  public void closeOnCompletion() throws SQLException { throw unsupported(); }
  public boolean execute(String sql, int[] columnIndexes) throws SQLException { throw unsupported(); }
  public boolean execute(String sql, String[] columnNames) throws SQLException { throw unsupported(); }
  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { throw unsupported(); }
  public int[] executeBatch() throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, String[] columnNames) throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { throw unsupported(); }
  public ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
  public int getMaxFieldSize() throws SQLException { throw unsupported(); }
  public boolean getMoreResults(int current) throws SQLException { throw unsupported(); }
  public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
  public boolean isPoolable() throws SQLException { throw unsupported(); }
  public void setCursorName(String name) throws SQLException { throw unsupported(); }
  public void setMaxFieldSize(int max) throws SQLException { throw unsupported(); }
  public void setPoolable(boolean poolable) throws SQLException { throw unsupported(); }
}
