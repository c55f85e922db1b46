/*
 * Asks the server for its version and writes it as one row with a version column.
 */
package WeldeTix;

import java.util.Vector;

public class DbVersionQuery {

  public void execute(QueryContext context, DataItem properties) throws QueryException {
    DataItem request = context.createItem();
    Strings.applySettings(properties, request, true);
    request.set("URL", RequestHelper.buildUrl(context, false));
    request.set("Postdata", "{\"statements\": [{\"statement\": \"CALL dbms.components() YIELD versions RETURN versions[0] AS version\"}]}");
    ResultReader reader = RequestProcessor.read(context, request);
    while (reader.hasNext()) {
      context.setOutputValue("version", ((Vector) reader.next().getObject("@row")).get(0));
      context.writeRow();
    }
  }
}
