/*
 * Posts a request through the result parser for a ResultReader, which reads the whole rows of the
 * answer.
 */
package WeldeTix;

import java.util.List;
import java.util.Map;

public class RequestProcessor extends ResultParser {

  public void configure(DataItem request, ResultReader reader, List paths, Map columnMap) {
    init(request, reader, paths, columnMap, 0);
    reader.setSource(this);
  }

  void setTimeout(int seconds) {
    request.set("Timeout", seconds);
  }
}
