/*
 * Base of the writers a query's result goes through: it keeps the context, the items to write
 * (with the default ones added on each open), the attributes and the pending attributes that
 * replace them when the writer finishes.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class ResultWriter {
  protected QueryContext context;
  protected final List<DataItem> items = new ArrayList<DataItem>();
  protected final List<DataItem> defaultItems = new ArrayList<DataItem>();
  protected final Map<String, String> attributes = new HashMap<String, String>();
  protected final Hashtable<String, String> pendingAttributes = new Hashtable<String, String>();

  public ResultWriter() throws QueryException {
  }

  public ResultWriter(QueryContext context) throws QueryException {
    prepare(context);
  }

  protected void prepare(QueryContext context) throws QueryException {
    this.context = context;
  }

  public abstract void writeText(String text);

  public abstract void open(QueryContext context) throws QueryException;

  public abstract void add(Object o);

  public abstract void finish() throws QueryException;

  public abstract void characters(char[] chars, int start, int length) throws Exception;

  public abstract void close() throws QueryException;
}
