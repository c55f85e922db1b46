/*
 * Reads a Neo4j answer through the result parser and hands each row to a row listener.
 */
package WeldeTix;

import java.util.List;
import java.util.Map;

public class JsonRowFetcher extends ResultParser {

  public void configure(DataItem params, RowListener listener, List paths, Map columnMap, int mode) {
    init(params, listener::onRow, paths, columnMap, mode);
  }

  public void fetch(QueryContext context) throws QueryException {
    parse(context);
  }
}
