/*
 * Sends the statement's text to Neo4j as it is and writes every row of the answer; the columns are
 * named from Neo4j's answer.
 */
package WeldeTix;

public class PassthroughCursor extends BaseCursor implements Cursor {

  @Override
  public String getName() {
    return null;
  }

  @Override
  public void execute(QueryContext context) throws CursorException {
    initialize(context);
    DataItem request = context.createItem();
    Strings.applySettings(context.getInput(), request, false);
    RequestHelper.configure(context, request);
    request.set("URL", RequestHelper.buildUrl(context, false));
    String sql = ((ParsedQuery) context.getAttribute("query")).getSql();
    request.set("Postdata", "{\"statements\": [{\"statement\": " + Strings.toJsonString(sql) + " }]}");

    IteratorHolder holder = new IteratorHolder();
    holder.iterator = RequestProcessor.read(context, request);
    cursorState.put("ITERATOR", holder);

    DataItem row = context.createOutputRow();
    while (holder.iterator.hasNext()) {
      row.setAttributes(holder.iterator.next().getAttributes());
      context.pushOutputRow();
    }
  }
}
