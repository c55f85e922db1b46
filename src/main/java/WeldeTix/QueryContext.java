/*
 * The state one query runs with: its attributes (statement, connection, state store, parsed query,
 * page provider), its input (the connection's settings and the statement's own values), the item
 * being handed to a callback, and the output rows it writes.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryContext {
  private final Map<String, Object> attributes = new HashMap<String, Object>();
  private final DriverConnection connection;
  private final DataItem input = new DataItem();
  private final List<DataItem> outputRows = new ArrayList<DataItem>();
  private DataItem item = new DataItem();
  private DataItem outputRow;

  public QueryContext(DriverConnection connection) {
    this.connection = connection;
    attributes.put("connection", connection);
    Strings.applySettings(connection.getSettings(), input, true);
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  /** Hands the query on to another cursor. */
  public void forward(Cursor cursor) throws CursorException {
    cursor.execute(this);
  }

  public DataItem createItem() {
    return new DataItem();
  }

  public DataItem getInput() {
    return input;
  }

  public String getInputValue(String name) {
    return input.get(name);
  }

  public String getProperty(String name) {
    return input.get(name);
  }

  /** A new item holding the input, for the query to add its own request values to. */
  public DataItem getParameters() {
    DataItem parameters = new DataItem();
    Strings.applySettings(input, parameters, true);
    return parameters;
  }

  public DataItem getSettings() {
    return connection.getSettings();
  }

  /** Binds the reader to this context; its rows are read on the first call to hasNext. */
  public ResultReader createIterator(ResultReader reader, StateStore state) {
    return reader.open(this);
  }

  public DataItem getItem() {
    return item;
  }

  public DataItem getCurrentRow() {
    return item;
  }

  void setItem(DataItem item) {
    this.item = item;
  }

  public void setValue(String name, Object value) {
    item.set(name, value);
  }

  /** Adds a copy of the current item to the output rows. */
  public void commitRow() {
    addCopy(item);
  }

  private void addCopy(DataItem source) {
    DataItem row = new DataItem();
    row.setAttributes(source.getAttributes());
    outputRows.add(row);
  }

  public DataItem createOutputRow() {
    outputRow = new DataItem();
    return outputRow;
  }

  /** Adds a copy of the output row to the output rows. */
  public void pushOutputRow() {
    addCopy(outputRow);
  }

  public void setOutputValue(String name, Object value) {
    if (outputRow == null) {
      createOutputRow();
    }
    outputRow.set(name, value);
  }

  /** Adds the output row to the output rows and starts a new one. */
  public void writeRow() {
    outputRows.add(outputRow);
    outputRow = null;
  }

  public List<DataItem> getOutputRows() {
    return outputRows;
  }

  /** Runs a query of its own with the given properties and returns the rows it writes. */
  public DataItem[] execute(DbVersionQuery query, DataItem properties) throws QueryException {
    QueryContext context = new QueryContext(connection);
    query.execute(context, properties);
    return context.getOutputRows().toArray(new DataItem[0]);
  }
}
