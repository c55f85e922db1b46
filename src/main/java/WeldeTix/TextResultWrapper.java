/*
 * Adapts the result writer to an OutputEngine. open prepares the context and creates the engine,
 * add registers row listeners, text and character data go straight to the engine, and finish hands
 * it the collected items and merged attributes before close.
 */
package WeldeTix;

import java.util.Enumeration;

public class TextResultWrapper extends ResultWriter {

  public OutputEngine engine;

  public TextResultWrapper() throws QueryException {
    super();
  }

  public TextResultWrapper(QueryContext context) throws QueryException {
    super(context);
  }

  @Override
  public void writeText(String text) {
    this.engine.writeText(text);
  }

  @Override
  public void open(QueryContext context) throws QueryException {
    this.prepare(context);
    // The engine is built only on the first open, so a later open keeps the existing engine and
    // its registered listeners.
    if (this.engine == null) {
      this.engine = new OutputEngine(context);
    }

    this.items.addAll(this.defaultItems);
  }

  @Override
  public void add(Object o) {
    if (o != null) {
      if (o instanceof RowListenerElement) {
        this.engine.addListener((RowListener)o);
      }

    }
  }

  @Override
  public void finish() throws QueryException {
    this.engine.setItems(this.items);
    String sName;
    String sValue;
    if (this.pendingAttributes.size() > 0) {
      // The update clause runs after the body, so each pending name and value pair is copied into
      // attributes and replaces any entry with the same name.
      for(Enumeration e = this.pendingAttributes.keys(); e.hasMoreElements(); this.attributes.put(sName, sValue)) {
        sName = (String)e.nextElement();
        sValue = (String)this.pendingAttributes.get(sName);
      }
    }

    this.engine.setAttributes(this.attributes);
  }

  @Override
  public void characters(char[] chars, int start, int length) throws Exception {
    this.engine.characters(chars, start, length);
  }

  @Override
  public void close() throws QueryException {
    if (this.engine != null) {
      this.engine.close();
    }
  }
}
