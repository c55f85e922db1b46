/*
 * Posts a request through the result parser for a ResultReader, which reads the whole rows of the
 * answer.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestProcessor extends ResultParser {

  public void configure(DataItem request, ResultReader reader, List paths, Map columnMap) {
    init(request, reader, paths, columnMap, 0);
    reader.setSource(this);
  }

  /** A reader over the rows and errors of the request's answer, bound to the context. */
  static ResultReader read(QueryContext context, DataItem request) {
    ArrayList<String> paths = new ArrayList<String>();
    paths.add("/results/data/row");
    paths.add("/errors");
    ResultReader reader = new ResultReader();
    new RequestProcessor().configure(request, reader, paths, null);
    return context.createIterator(reader, null);
  }

  void setTimeout(int seconds) {
    request.set("Timeout", seconds);
  }
}
