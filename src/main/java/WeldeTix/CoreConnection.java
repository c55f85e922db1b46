/*
 * The JDBC connection: its settings, its open or closed state, and the statements, result sets and
 * result set metadata that the driver's own classes make. Calls the driver does not support throw
 * SQLFeatureNotSupportedException.
 */
package WeldeTix;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Subclasses supply the statement, result set and metadata classes through the three factory
 * methods, and this class supplies the connection behaviour around them. A statement is made only
 * after the open check passes, and close just sets the flag that check and isValid read.
 * Transactions are not modelled: auto-commit and read-only always report true, isolation reports
 * none, and commit, rollback and the setters for catalog, schema, read-only and auto-commit do
 * nothing. Every other optional call fails.
 */
public abstract class CoreConnection implements Connection {
  /**
   * Shared with subclasses; getSettings hands out this same object, so changes made through it are
   * seen by the connection.
   */
  protected final DataItem settings;
  /**
   * Starts false and is written only by close, so a closed connection never becomes open again.
   */
  private boolean closed;

  protected CoreConnection(DataItem settings) {
    this.settings = settings;
  }

  /** Makes the driver's statement class. */
  protected abstract BaseStatement newStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException;

  /** Makes the driver's result set class over the rows. */
  public abstract BaseResultSet newResultSet(RowSet rows) throws SQLException;

  /** Makes the driver's result set metadata class. */
  public abstract ResultSetMetaData newMetaData(ColumnInfo[] columns, ResolvedQuery query) throws SQLException;

  public DataItem getSettings() {
    return settings;
  }

  /**
   * Returns the exception rather than throwing it, so callers write "throw unsupported()" and the
   * compiler sees that the method ends there.
   */
  protected static SQLException unsupported() {
    return new SQLFeatureNotSupportedException("The operation is not supported.");
  }

  /**
   * Only statement creation calls this check.
   */
  protected void checkOpen() throws SQLException {
    if (closed) {
      throw new SQLException("The connection is closed.");
    }
  }

  /**
   * Forward-only, read-only cursors held over commit, the same holdability that getHoldability
   * reports.
   */
  public Statement createStatement() throws SQLException {
    return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT);
  }

  /**
   * Holdability falls back to HOLD_CURSORS_OVER_COMMIT, as in the no-argument form.
   */
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    return createStatement(resultSetType, resultSetConcurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT);
  }

  /**
   * The open check runs first, so newStatement is never reached once close has run; the three
   * arguments pass to the subclass unchecked.
   */
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    checkOpen();
    return newStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  /**
   * Only marks the flag and releases nothing itself; a second call has no further effect.
   */
  public void close() throws SQLException {
    closed = true;
  }

  public boolean isClosed() throws SQLException {
    return closed;
  }

  /**
   * The timeout is ignored; validity is the closed flag alone, with no request to the server.
   */
  public boolean isValid(int timeout) throws SQLException {
    return !closed;
  }

  /**
   * SQL passes through unchanged, since the driver applies no escape translation here.
   */
  public String nativeSQL(String sql) throws SQLException {
    return sql;
  }

  /**
   * Ignored: auto-commit always reads back as true, whatever value was set.
   */
  public void setAutoCommit(boolean autoCommit) throws SQLException {
  }

  public boolean getAutoCommit() throws SQLException {
    return true;
  }

  /**
   * Commit and rollback succeed without effect, matching the permanent auto-commit mode.
   */
  public void commit() throws SQLException {
  }

  public void rollback() throws SQLException {
  }

  /**
   * Always true; setReadOnly below does not change it.
   */
  public boolean isReadOnly() throws SQLException {
    return true;
  }

  public void setReadOnly(boolean readOnly) throws SQLException {
  }

  /**
   * No catalog or schema is tracked, so both getters return null and their setters are ignored.
   */
  public String getCatalog() throws SQLException {
    return null;
  }

  public void setCatalog(String catalog) throws SQLException {
  }

  public String getSchema() throws SQLException {
    return null;
  }

  public void setSchema(String schema) throws SQLException {
  }

  /**
   * TRANSACTION_NONE agrees with commit and rollback doing nothing.
   */
  public int getTransactionIsolation() throws SQLException {
    return Connection.TRANSACTION_NONE;
  }

  /**
   * No warnings are ever collected, so this is null and clearWarnings has nothing to clear.
   */
  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  public void clearWarnings() throws SQLException {
  }

  public int getHoldability() throws SQLException {
    return ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  /**
   * For example, unwrap(CoreConnection.class) returns this connection; an interface it does not
   * implement gets SQLFeatureNotSupportedException rather than null.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw unsupported();
  }

  /**
   * Uses the same test as unwrap, so a true answer means unwrap with that class succeeds.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  /**
   * From here each call throws SQLFeatureNotSupportedException, so callers can catch that subtype
   * to fall back.
   */
  public void abort(java.util.concurrent.Executor executor) throws SQLException { throw unsupported(); }
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw unsupported(); }
  public Blob createBlob() throws SQLException { throw unsupported(); }
  public Clob createClob() throws SQLException { throw unsupported(); }
  public NClob createNClob() throws SQLException { throw unsupported(); }
  public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw unsupported(); }
  public java.util.Properties getClientInfo() throws SQLException { throw unsupported(); }
  public String getClientInfo(String name) throws SQLException { throw unsupported(); }
  public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
  public int getNetworkTimeout() throws SQLException { throw unsupported(); }
  public java.util.Map getTypeMap() throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql) throws SQLException { throw unsupported(); }
  public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw unsupported(); }
  public void rollback(Savepoint savepoint) throws SQLException { throw unsupported(); }
  /**
   * Both client-info setters throw SQLClientInfoException instead, because their signatures allow
   * only that exception type.
   */
  public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public void setClientInfo(java.util.Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public void setHoldability(int holdability) throws SQLException { throw unsupported(); }
  public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint(String name) throws SQLException { throw unsupported(); }
  public void setTransactionIsolation(int level) throws SQLException { throw unsupported(); }
  public void setTypeMap(java.util.Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
}
