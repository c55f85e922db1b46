/*
 * Produces one query's output: collects the written text and the attributes, and hands each item
 * it is given to the registered row listeners as the context's current row.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutputEngine {
  private final QueryContext context;
  private final List<RowListener> listeners = new ArrayList<RowListener>();
  private final StringBuilder text = new StringBuilder();
  private Map<String, String> attributes;

  public OutputEngine(QueryContext context) {
    this.context = context;
  }

  public void addListener(RowListener listener) {
    listeners.add(listener);
  }

  public void writeText(String s) {
    text.append(s);
  }

  public void characters(char[] chars, int start, int length) {
    text.append(chars, start, length);
  }

  public String getText() {
    return text.toString();
  }

  public void setItems(List<DataItem> items) throws QueryException {
    for (DataItem item : items) {
      context.setItem(item);
      for (RowListener listener : listeners) {
        listener.onRow(context);
      }
    }
  }

  public void setAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  /** Releases the listeners; later items reach none. */
  public void close() {
    listeners.clear();
  }
}
