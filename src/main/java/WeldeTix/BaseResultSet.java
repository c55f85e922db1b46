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

  public boolean absolute(int a0) throws SQLException { throw unsupported(); }
  public void afterLast() throws SQLException { throw unsupported(); }
  public void beforeFirst() throws SQLException { throw unsupported(); }
  public void cancelRowUpdates() throws SQLException { throw unsupported(); }
  public void deleteRow() throws SQLException { throw unsupported(); }
  public boolean first() throws SQLException { throw unsupported(); }
  public Array getArray(String a0) throws SQLException { throw unsupported(); }
  public Array getArray(int a0) throws SQLException { throw unsupported(); }
  public java.io.InputStream getAsciiStream(String a0) throws SQLException { throw unsupported(); }
  public java.io.InputStream getAsciiStream(int a0) throws SQLException { throw unsupported(); }
  public java.math.BigDecimal getBigDecimal(String a0, int a1) throws SQLException { throw unsupported(); }
  public java.math.BigDecimal getBigDecimal(int a0, int a1) throws SQLException { throw unsupported(); }
  public java.io.InputStream getBinaryStream(String a0) throws SQLException { throw unsupported(); }
  public java.io.InputStream getBinaryStream(int a0) throws SQLException { throw unsupported(); }
  public Blob getBlob(String a0) throws SQLException { throw unsupported(); }
  public Blob getBlob(int a0) throws SQLException { throw unsupported(); }
  public byte getByte(String a0) throws SQLException { throw unsupported(); }
  public byte getByte(int a0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(String a0) throws SQLException { throw unsupported(); }
  public byte[] getBytes(int a0) throws SQLException { throw unsupported(); }
  public java.io.Reader getCharacterStream(String a0) throws SQLException { throw unsupported(); }
  public java.io.Reader getCharacterStream(int a0) throws SQLException { throw unsupported(); }
  public Clob getClob(String a0) throws SQLException { throw unsupported(); }
  public Clob getClob(int a0) throws SQLException { throw unsupported(); }
  public String getCursorName() throws SQLException { throw unsupported(); }
  public Date getDate(String a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public Date getDate(int a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public java.io.Reader getNCharacterStream(String a0) throws SQLException { throw unsupported(); }
  public java.io.Reader getNCharacterStream(int a0) throws SQLException { throw unsupported(); }
  public NClob getNClob(String a0) throws SQLException { throw unsupported(); }
  public NClob getNClob(int a0) throws SQLException { throw unsupported(); }
  public String getNString(String a0) throws SQLException { throw unsupported(); }
  public String getNString(int a0) throws SQLException { throw unsupported(); }
  public <T> T getObject(String a0, Class<T> a1) throws SQLException { throw unsupported(); }
  public Object getObject(String a0, java.util.Map<String, Class<?>> a1) throws SQLException { throw unsupported(); }
  public <T> T getObject(int a0, Class<T> a1) throws SQLException { throw unsupported(); }
  public Object getObject(int a0, java.util.Map<String, Class<?>> a1) throws SQLException { throw unsupported(); }
  public Ref getRef(String a0) throws SQLException { throw unsupported(); }
  public Ref getRef(int a0) throws SQLException { throw unsupported(); }
  public RowId getRowId(String a0) throws SQLException { throw unsupported(); }
  public RowId getRowId(int a0) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(String a0) throws SQLException { throw unsupported(); }
  public SQLXML getSQLXML(int a0) throws SQLException { throw unsupported(); }
  public Time getTime(String a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public Time getTime(int a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(String a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public Timestamp getTimestamp(int a0, java.util.Calendar a1) throws SQLException { throw unsupported(); }
  public java.net.URL getURL(String a0) throws SQLException { throw unsupported(); }
  public java.net.URL getURL(int a0) throws SQLException { throw unsupported(); }
  public java.io.InputStream getUnicodeStream(String a0) throws SQLException { throw unsupported(); }
  public java.io.InputStream getUnicodeStream(int a0) throws SQLException { throw unsupported(); }
  public void insertRow() throws SQLException { throw unsupported(); }
  public boolean isLast() throws SQLException { throw unsupported(); }
  public boolean last() throws SQLException { throw unsupported(); }
  public void moveToCurrentRow() throws SQLException { throw unsupported(); }
  public void moveToInsertRow() throws SQLException { throw unsupported(); }
  public boolean previous() throws SQLException { throw unsupported(); }
  public void refreshRow() throws SQLException { throw unsupported(); }
  public boolean relative(int a0) throws SQLException { throw unsupported(); }
  public boolean rowDeleted() throws SQLException { throw unsupported(); }
  public boolean rowInserted() throws SQLException { throw unsupported(); }
  public boolean rowUpdated() throws SQLException { throw unsupported(); }
  public void updateArray(String a0, Array a1) throws SQLException { throw unsupported(); }
  public void updateArray(int a0, Array a1) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a0, java.io.InputStream a1, int a2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(String a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a0, java.io.InputStream a1, int a2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateAsciiStream(int a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(String a0, java.math.BigDecimal a1) throws SQLException { throw unsupported(); }
  public void updateBigDecimal(int a0, java.math.BigDecimal a1) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a0, java.io.InputStream a1, int a2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(String a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a0, java.io.InputStream a1, int a2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateBinaryStream(int a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateBlob(String a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateBlob(String a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateBlob(String a0, Blob a1) throws SQLException { throw unsupported(); }
  public void updateBlob(int a0, java.io.InputStream a1, long a2) throws SQLException { throw unsupported(); }
  public void updateBlob(int a0, java.io.InputStream a1) throws SQLException { throw unsupported(); }
  public void updateBlob(int a0, Blob a1) throws SQLException { throw unsupported(); }
  public void updateBoolean(String a0, boolean a1) throws SQLException { throw unsupported(); }
  public void updateBoolean(int a0, boolean a1) throws SQLException { throw unsupported(); }
  public void updateByte(String a0, byte a1) throws SQLException { throw unsupported(); }
  public void updateByte(int a0, byte a1) throws SQLException { throw unsupported(); }
  public void updateBytes(String a0, byte[] a1) throws SQLException { throw unsupported(); }
  public void updateBytes(int a0, byte[] a1) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a0, java.io.Reader a1, int a2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(String a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a0, java.io.Reader a1, int a2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateCharacterStream(int a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateClob(String a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateClob(String a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateClob(String a0, Clob a1) throws SQLException { throw unsupported(); }
  public void updateClob(int a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateClob(int a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateClob(int a0, Clob a1) throws SQLException { throw unsupported(); }
  public void updateDate(String a0, Date a1) throws SQLException { throw unsupported(); }
  public void updateDate(int a0, Date a1) throws SQLException { throw unsupported(); }
  public void updateDouble(String a0, double a1) throws SQLException { throw unsupported(); }
  public void updateDouble(int a0, double a1) throws SQLException { throw unsupported(); }
  public void updateFloat(String a0, float a1) throws SQLException { throw unsupported(); }
  public void updateFloat(int a0, float a1) throws SQLException { throw unsupported(); }
  public void updateInt(String a0, int a1) throws SQLException { throw unsupported(); }
  public void updateInt(int a0, int a1) throws SQLException { throw unsupported(); }
  public void updateLong(String a0, long a1) throws SQLException { throw unsupported(); }
  public void updateLong(int a0, long a1) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(String a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateNCharacterStream(int a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateNClob(String a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateNClob(String a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateNClob(String a0, NClob a1) throws SQLException { throw unsupported(); }
  public void updateNClob(int a0, java.io.Reader a1, long a2) throws SQLException { throw unsupported(); }
  public void updateNClob(int a0, java.io.Reader a1) throws SQLException { throw unsupported(); }
  public void updateNClob(int a0, NClob a1) throws SQLException { throw unsupported(); }
  public void updateNString(String a0, String a1) throws SQLException { throw unsupported(); }
  public void updateNString(int a0, String a1) throws SQLException { throw unsupported(); }
  public void updateNull(String a0) throws SQLException { throw unsupported(); }
  public void updateNull(int a0) throws SQLException { throw unsupported(); }
  public void updateObject(String a0, Object a1, int a2) throws SQLException { throw unsupported(); }
  public void updateObject(String a0, Object a1) throws SQLException { throw unsupported(); }
  public void updateObject(int a0, Object a1, int a2) throws SQLException { throw unsupported(); }
  public void updateObject(int a0, Object a1) throws SQLException { throw unsupported(); }
  public void updateRef(String a0, Ref a1) throws SQLException { throw unsupported(); }
  public void updateRef(int a0, Ref a1) throws SQLException { throw unsupported(); }
  public void updateRow() throws SQLException { throw unsupported(); }
  public void updateRowId(String a0, RowId a1) throws SQLException { throw unsupported(); }
  public void updateRowId(int a0, RowId a1) throws SQLException { throw unsupported(); }
  public void updateSQLXML(String a0, SQLXML a1) throws SQLException { throw unsupported(); }
  public void updateSQLXML(int a0, SQLXML a1) throws SQLException { throw unsupported(); }
  public void updateShort(String a0, short a1) throws SQLException { throw unsupported(); }
  public void updateShort(int a0, short a1) throws SQLException { throw unsupported(); }
  public void updateString(String a0, String a1) throws SQLException { throw unsupported(); }
  public void updateString(int a0, String a1) throws SQLException { throw unsupported(); }
  public void updateTime(String a0, Time a1) throws SQLException { throw unsupported(); }
  public void updateTime(int a0, Time a1) throws SQLException { throw unsupported(); }
  public void updateTimestamp(String a0, Timestamp a1) throws SQLException { throw unsupported(); }
  public void updateTimestamp(int a0, Timestamp a1) throws SQLException { throw unsupported(); }
}
