/*
 * A forward-only, read-only JDBC result set over a RowSet. Values keep the types Neo4j's JSON gives
 * them (text, Long, Double, Boolean, lists, maps); the getters convert them as asked.
 */
package WeldeTix;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

public class BaseResultSet implements ResultSet {
  private final RowSet rowSet;
  private final CoreConnection connection;
  private int row = -1;
  private boolean wasNull;
  private boolean closed;

  public BaseResultSet(RowSet rowSet, CoreConnection c) throws SQLException {
    this.rowSet = rowSet;
    this.connection = c;
  }

  private static SQLException unsupported() {
    return new SQLFeatureNotSupportedException("The operation is not supported.");
  }

  public boolean next() throws SQLException {
    if (closed) {
      throw new SQLException("The result set is closed.");
    }
    if (row < rowSet.getRows().size()) {
      row++;
    }
    return row < rowSet.getRows().size();
  }

  public void close() throws SQLException {
    closed = true;
  }

  public boolean isClosed() throws SQLException {
    return closed;
  }

  public boolean wasNull() throws SQLException {
    return wasNull;
  }

  public int findColumn(String columnLabel) throws SQLException {
    ColumnInfo[] columns = rowSet.getColumns();
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getName().equalsIgnoreCase(columnLabel)) {
        return i + 1;
      }
    }
    throw new SQLException("No column found with column name matching: " + columnLabel + ".");
  }

  public Object getObject(int columnIndex) throws SQLException {
    if (row < 0 || row >= rowSet.getRows().size()) {
      throw new SQLException("The result set has no current row.");
    }
    Object[] values = rowSet.getRows().get(row);
    if (columnIndex < 1 || columnIndex > values.length) {
      throw new SQLException("Invalid column index: " + columnIndex + ".");
    }
    Object value = values[columnIndex - 1];
    wasNull = value == null;
    return value;
  }

  public Object getObject(String columnLabel) throws SQLException {
    return getObject(findColumn(columnLabel));
  }

  public String getString(int columnIndex) throws SQLException {
    Object value = getObject(columnIndex);
    return value == null ? null : value.toString();
  }

  public String getString(String columnLabel) throws SQLException {
    return getString(findColumn(columnLabel));
  }

  private BigDecimal number(int columnIndex) throws SQLException {
    Object value = getObject(columnIndex);
    if (value == null) {
      return null;
    }
    try {
      return new BigDecimal(value.toString().trim());
    } catch (NumberFormatException e) {
      throw new SQLException("The value '" + value + "' is not a number.");
    }
  }

  public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
    return number(columnIndex);
  }

  public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
    return number(findColumn(columnLabel));
  }

  public long getLong(int columnIndex) throws SQLException {
    BigDecimal value = number(columnIndex);
    return value == null ? 0 : value.longValue();
  }

  public long getLong(String columnLabel) throws SQLException {
    return getLong(findColumn(columnLabel));
  }

  public int getInt(int columnIndex) throws SQLException {
    return (int) getLong(columnIndex);
  }

  public int getInt(String columnLabel) throws SQLException {
    return getInt(findColumn(columnLabel));
  }

  public short getShort(int columnIndex) throws SQLException {
    return (short) getLong(columnIndex);
  }

  public short getShort(String columnLabel) throws SQLException {
    return getShort(findColumn(columnLabel));
  }

  public double getDouble(int columnIndex) throws SQLException {
    BigDecimal value = number(columnIndex);
    return value == null ? 0 : value.doubleValue();
  }

  public double getDouble(String columnLabel) throws SQLException {
    return getDouble(findColumn(columnLabel));
  }

  public float getFloat(int columnIndex) throws SQLException {
    return (float) getDouble(columnIndex);
  }

  public float getFloat(String columnLabel) throws SQLException {
    return getFloat(findColumn(columnLabel));
  }

  public boolean getBoolean(int columnIndex) throws SQLException {
    Object value = getObject(columnIndex);
    return value instanceof Boolean ? (Boolean) value : value != null && (value.toString().equalsIgnoreCase("true") || value.toString().equals("1"));
  }

  public boolean getBoolean(String columnLabel) throws SQLException {
    return getBoolean(findColumn(columnLabel));
  }

  /** Date and time values come as ISO text from Neo4j. */
  private java.time.LocalDateTime temporal(int columnIndex) throws SQLException {
    String text = getString(columnIndex);
    if (text == null) {
      return null;
    }
    try {
      return DateTimeParser.parseDateTime(text.replaceAll("(\\.\\d{3})\\d*", "$1").replaceAll("(Z|[+-]\\d\\d:\\d\\d)(\\[.*\\])?$", ""), new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS", "HH:mm:ss.SSS"}, java.util.Locale.US);
    } catch (Exception e) {
      throw new SQLException(Strings.messageOf(e), e);
    }
  }

  public Date getDate(int columnIndex) throws SQLException {
    java.time.LocalDateTime value = temporal(columnIndex);
    return value == null ? null : Date.valueOf(value.toLocalDate());
  }

  public Date getDate(String columnLabel) throws SQLException {
    return getDate(findColumn(columnLabel));
  }

  public Time getTime(int columnIndex) throws SQLException {
    java.time.LocalDateTime value = temporal(columnIndex);
    return value == null ? null : Time.valueOf(value.toLocalTime());
  }

  public Time getTime(String columnLabel) throws SQLException {
    return getTime(findColumn(columnLabel));
  }

  public Timestamp getTimestamp(int columnIndex) throws SQLException {
    java.time.LocalDateTime value = temporal(columnIndex);
    return value == null ? null : Timestamp.valueOf(value);
  }

  public Timestamp getTimestamp(String columnLabel) throws SQLException {
    return getTimestamp(findColumn(columnLabel));
  }

  public ResultSetMetaData getMetaData() throws SQLException {
    return connection.newMetaData(rowSet.getColumns(), rowSet.getQuery());
  }

  public Statement getStatement() throws SQLException {
    return null;
  }

  public int getRow() throws SQLException {
    return row >= 0 && row < rowSet.getRows().size() ? row + 1 : 0;
  }

  public boolean isBeforeFirst() throws SQLException {
    return row < 0 && !rowSet.getRows().isEmpty();
  }

  public boolean isAfterLast() throws SQLException {
    return row >= rowSet.getRows().size() && !rowSet.getRows().isEmpty();
  }

  public boolean isFirst() throws SQLException {
    return row == 0 && !rowSet.getRows().isEmpty();
  }

  public int getType() throws SQLException {
    return ResultSet.TYPE_FORWARD_ONLY;
  }

  public int getConcurrency() throws SQLException {
    return ResultSet.CONCUR_READ_ONLY;
  }

  public int getHoldability() throws SQLException {
    return ResultSet.HOLD_CURSORS_OVER_COMMIT;
  }

  public int getFetchDirection() throws SQLException {
    return ResultSet.FETCH_FORWARD;
  }

  public void setFetchDirection(int direction) throws SQLException {
  }

  public int getFetchSize() throws SQLException {
    return 0;
  }

  public void setFetchSize(int rows) throws SQLException {
  }

  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  public void clearWarnings() throws SQLException {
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

  public boolean absolute(int row) throws SQLException { throw unsupported(); }
  public void afterLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public Array getArray(String columnLabel) throws SQLException { throw unsupported(); }
  public Array getArray(int columnIndex) throws SQLException { throw unsupported(); }
  public java.io.InputStream getAsciiStream(String columnLabel) throws SQLException { throw unsupported(); }
  public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException { throw unsupported(); }
  public java.math.BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { throw unsupported(); }
  public java.math.BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { throw unsupported(); }
  public java.io.InputStream getBinaryStream(String columnLabel) throws SQLException { throw unsupported(); }
  public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException { throw unsupported(); }
  public Blob getBlob(String columnLabel) throws SQLException { throw unsupported(); }
  public Blob getBlob(int columnIndex) throws SQLException { throw unsupported(); }
  public byte getByte(String columnLabel) throws SQLException { throw unsupported(); }
  public byte getByte(int columnIndex) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String columnLabel) throws SQLException { throw unsupported(); }
  public byte[] getBytes(int columnIndex) throws SQLException { throw unsupported(); }
  public java.io.Reader getCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
  public java.io.Reader getCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
  public Clob getClob(String columnLabel) throws SQLException { throw unsupported(); }
  public Clob getClob(int columnIndex) throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public Date getDate(String columnLabel, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
  public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
  public NClob getNClob(String columnLabel) throws SQLException { throw unsupported(); }
  public NClob getNClob(int columnIndex) throws SQLException { throw unsupported(); }
  public String getNString(String columnLabel) throws SQLException { throw unsupported(); }
  public String getNString(int columnIndex) throws SQLException { throw unsupported(); }
  public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw unsupported(); }
  public Object getObject(String columnLabel, java.util.Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw unsupported(); }
  public Object getObject(int columnIndex, java.util.Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
  public Ref getRef(String columnLabel) throws SQLException { throw unsupported(); }
  public Ref getRef(int columnIndex) throws SQLException { throw unsupported(); }
  public RowId getRowId(String columnLabel) throws SQLException { throw unsupported(); }
  public RowId getRowId(int columnIndex) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String columnLabel) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int columnIndex) throws SQLException { throw unsupported(); }
  public Time getTime(String columnLabel, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public Time getTime(int columnIndex, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String columnLabel, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException { throw unsupported(); }
  public java.net.URL getURL(String columnLabel) throws SQLException { throw unsupported(); }
  public java.net.URL getURL(int columnIndex) throws SQLException { throw unsupported(); }
  public java.io.InputStream getUnicodeStream(String columnLabel) throws SQLException { throw unsupported(); }
  public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException { throw unsupported(); }
  public void insertRow() throws SQLException { throw unsupported(); }
  public boolean isLast() throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public boolean relative(int rows) throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  public void updateArray(String columnLabel, Array x) throws SQLException { throw unsupported(); }
  public void updateArray(int columnIndex, Array x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, java.io.InputStream x, int length) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String columnLabel, java.math.BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, java.io.InputStream x, int length) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(String columnLabel, Blob x) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, java.io.InputStream x) throws SQLException { throw unsupported(); }
  public void updateBlob(int columnIndex, Blob x) throws SQLException { throw unsupported(); }
  public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw unsupported(); }
  public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw unsupported(); }
  public void updateByte(String columnLabel, byte x) throws SQLException { throw unsupported(); }
  public void updateByte(int columnIndex, byte x) throws SQLException { throw unsupported(); }
  public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw unsupported(); }
  public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, java.io.Reader x, int length) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String columnLabel, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(String columnLabel, Clob x) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateClob(int columnIndex, Clob x) throws SQLException { throw unsupported(); }
  public void updateDate(String columnLabel, Date x) throws SQLException { throw unsupported(); }
  public void updateDate(int columnIndex, Date x) throws SQLException { throw unsupported(); }
  public void updateDouble(String columnLabel, double x) throws SQLException { throw unsupported(); }
  public void updateDouble(int columnIndex, double x) throws SQLException { throw unsupported(); }
  public void updateFloat(String columnLabel, float x) throws SQLException { throw unsupported(); }
  public void updateFloat(int columnIndex, float x) throws SQLException { throw unsupported(); }
  public void updateInt(String columnLabel, int x) throws SQLException { throw unsupported(); }
  public void updateInt(int columnIndex, int x) throws SQLException { throw unsupported(); }
  public void updateLong(String columnLabel, long x) throws SQLException { throw unsupported(); }
  public void updateLong(int columnIndex, long x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String columnLabel, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String columnLabel, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(String columnLabel, NClob x) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, java.io.Reader x, long length) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, java.io.Reader x) throws SQLException { throw unsupported(); }
  public void updateNClob(int columnIndex, NClob x) throws SQLException { throw unsupported(); }
  public void updateNString(String columnLabel, String x) throws SQLException { throw unsupported(); }
  public void updateNString(int columnIndex, String x) throws SQLException { throw unsupported(); }
  public void updateNull(String columnLabel) throws SQLException { throw unsupported(); }
  public void updateNull(int columnIndex) throws SQLException { throw unsupported(); }
  public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw unsupported(); }
  public void updateObject(String columnLabel, Object x) throws SQLException { throw unsupported(); }
  public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { throw unsupported(); }
  public void updateObject(int columnIndex, Object x) throws SQLException { throw unsupported(); }
  public void updateRef(String columnLabel, Ref x) throws SQLException { throw unsupported(); }
  public void updateRef(int columnIndex, Ref x) throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void updateRowId(String columnLabel, RowId x) throws SQLException { throw unsupported(); }
  public void updateRowId(int columnIndex, RowId x) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw unsupported(); }
  public void updateShort(String columnLabel, short x) throws SQLException { throw unsupported(); }
  public void updateShort(int columnIndex, short x) throws SQLException { throw unsupported(); }
  public void updateString(String columnLabel, String x) throws SQLException { throw unsupported(); }
  public void updateString(int columnIndex, String x) throws SQLException { throw unsupported(); }
  public void updateTime(String columnLabel, Time x) throws SQLException { throw unsupported(); }
  public void updateTime(int columnIndex, Time x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw unsupported(); }
}
