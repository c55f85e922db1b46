/*
 * Base of cursors: initialize takes the query's properties and the statement's state store from
 * the context.
 */
package WeldeTix;

public abstract class BaseCursor {
  protected DataItem properties;
  protected StateStore cursorState;

  protected void initialize(QueryContext context) {
    this.properties = context.getParameters();
    this.cursorState = (StateStore) context.getAttribute("statestore");
  }
}
