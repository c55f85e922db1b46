/*
 * Iterates over the items of a server answer: the first hasNext or next posts the request and
 * reads the answer whole. An error item ends the reading with Neo4j's code and message joined by
 * ": ".
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;

public class ResultReader implements ResultHandler {
  private RequestProcessor source;
  private QueryContext context;
  private List<DataItem> items;
  private int next = 0;

  void setSource(RequestProcessor source) {
    this.source = source;
  }

  ResultReader open(QueryContext context) {
    this.context = context;
    return this;
  }

  @Override
  public void onResult(QueryContext context) {
    DataItem item = new DataItem();
    item.setAttributes(context.getItem().getAttributes());
    items.add(item);
  }

  private void read() throws QueryException {
    if (items == null) {
      items = new ArrayList<DataItem>();
      source.parse(context);
    }
  }

  public boolean hasNext() throws QueryException {
    read();
    return next < items.size();
  }

  public DataItem next() throws QueryException {
    read();
    DataItem item = items.get(next++);
    if (item.get("@error") != null) {
      throw ErrorFactory.create("Neo4j", item.get("@error") + ": " + item.get("@message"));
    }
    return item;
  }

  /** The column names of the answer. */
  public List<String> getColumns() {
    return ((ParseBuffer) source.getBuffer()).getColumns();
  }

  /** The whole answer is read at once, so no buffer is kept beside it. */
  public void setBufferSize(int size) {
  }

  /** Answers are read one at a time. */
  public void setConcurrency(int concurrency) {
  }

  public void setTimeout(int seconds) {
    source.setTimeout(seconds);
  }
}
