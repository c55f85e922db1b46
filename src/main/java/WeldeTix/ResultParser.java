/*
 * Posts a request's Postdata to its URL as JSON and reads Neo4j's answer by paths, handing each
 * item to a handler. "/results/data/row" gives the rows and "/errors" the errors, whose code and
 * message go under the names the column map gives (@error and @message by default). Mode 1 hands
 * on each value of a row as one item, mode 2 a row's property map as one value a key followed by
 * the whole row, and any other mode the whole row as one value. JSON arrays become Vectors.
 */
package WeldeTix;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Collects the answer in three steps: init supplies the request, handler, paths, column map and
 * mode, then parse sends the request once through post and delivers what it read. Error items are
 * delivered before any row, and deliver puts each item into the context before calling the
 * handler, so the handler reads the item from the context rather than receiving it as an argument.
 * After parse, the buffer holds the column names of the last result read, and getBuffer lets
 * callers reach them.
 */
public class ResultParser {
  private static final ObjectMapper JSON = new ObjectMapper();
  protected DataItem request;
  private ResultHandler handler;
  private List paths;
  private Map columnMap;
  private int mode;
  private final ParseBuffer buffer = new ParseBuffer();

  public void init(DataItem request, ResultHandler handler, List paths, Map columnMap, int mode) {
    this.request = request;
    this.handler = handler;
    this.paths = paths;
    this.columnMap = columnMap;
    this.mode = mode;
  }

  public Object getBuffer() {
    return buffer;
  }

  public void parse(QueryContext context) throws QueryException {
    JsonNode answer = post();
    if (paths.contains("/errors")) {
      for (JsonNode error : answer.path("errors")) {
        DataItem item = new DataItem();
        item.set(nameOf("/errors/code", "@error"), error.path("code").asText());
        item.set(nameOf("/errors/message", "@message"), error.path("message").asText());
        deliver(context, item);
      }
    }
    if (!paths.contains("/results/data/row")) {
      return;
    }
    // The key for row values comes from the column map under "/json/results/data/row" and falls
    // back to "@row" when the map has no entry for it.
    String rowName = nameOf("/json/results/data/row", "@row");
    for (JsonNode result : answer.path("results")) {
      // Columns are cleared for each result, so an answer with several results leaves only the
      // last result's columns in the buffer.
      buffer.getColumns().clear();
      for (JsonNode column : result.path("columns")) {
        buffer.getColumns().add(column.asText());
      }
      for (JsonNode data : result.path("data")) {
        JsonNode row = data.path("row");
        // In mode 1, the row [1, "a"] produces two items, one with @row = 1 and one with @row =
        // "a". The continue skips the whole-row item built below.
        if (mode == 1) {
          for (JsonNode value : row) {
            DataItem item = new DataItem();
            item.set(rowName, toValue(value));
            deliver(context, item);
          }
          continue;
        }
        DataItem item = new DataItem();
        if (mode == 2) {
          // In mode 2, each field of the row's first element becomes an item key. For the row
          // [{"name":"x"}], the item gets name = x and also @row = a Vector holding that map.
          Iterator<Map.Entry<String, JsonNode>> fields = row.path(0).fields();
          while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            item.set(field.getKey(), toValue(field.getValue()));
          }
          buffer.clear();
          // Column types are read from the data's meta entries, and an entry with no type adds "".
          for (JsonNode meta : data.path("meta")) {
            buffer.getColumnTypes().add(meta.path("type").asText(""));
          }
        }
        item.set(rowName, toValue(row));
        deliver(context, item);
      }
    }
  }

  private String nameOf(String path, String fallback) {
    // A null column map, or a map with no entry for the path, gives the fallback name.
    Object name = columnMap == null ? null : columnMap.get(path);
    return name == null ? fallback : name.toString();
  }

  private void deliver(QueryContext context, DataItem item) throws QueryException {
    context.setItem(item);
    handler.onResult(context);
  }

  private JsonNode post() throws QueryException {
    try {
      HttpURLConnection http = (HttpURLConnection) new URL(request.get("URL")).openConnection();
      http.setRequestMethod("POST");
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/json");
      http.setRequestProperty("Accept", "application/json");
      // Basic authentication is sent only when User is non-empty. A missing Password counts as
      // empty, so User "u" is encoded as "u:".
      if (!Strings.isNullOrEmpty(request.get("User"))) {
        String credentials = request.get("User") + ":" + Strings.ifEmpty(request.get("Password"), "");
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
      }
      // Timeout is in seconds and is converted to milliseconds. A missing Timeout gives 0, which
      // HttpURLConnection takes as no timeout.
      int timeout = Strings.toInt(request.get("Timeout"), 0) * 1000;
      http.setConnectTimeout(timeout);
      http.setReadTimeout(timeout);
      try (OutputStream out = http.getOutputStream()) {
        out.write(request.get("Postdata").getBytes(StandardCharsets.UTF_8));
      }
      // A status of 400 or above is read from the error stream, which can be null. A null stream
      // gives an empty body.
      InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
      String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      // A status of 300 or more fails only when the body is not a JSON object, for example "HTTP
      // 401: Unauthorized". A JSON error body is still parsed, so its errors reach the handler.
      if (http.getResponseCode() >= 300 && !body.trim().startsWith("{")) {
        throw ErrorFactory.create("HTTP", "HTTP {0}: {1}", http.getResponseCode(), body);
      }
      return JSON.readTree(body);
    } catch (QueryException e) {
      throw e;
    } catch (Exception e) {
      throw ErrorFactory.create("HTTP", "{0}", Strings.messageOf(e));
    }
  }

  /** The Java value of a JSON value: text, a number, a boolean, a Vector or a map. */
  static Object toValue(JsonNode node) {
    if (node == null || node.isNull() || node.isMissingNode()) {
      return null;
    } else if (node.isArray()) {
      Vector<Object> list = new Vector<Object>();
      for (JsonNode element : node) {
        list.add(toValue(element));
      }
      return list;
    } else if (node.isObject()) {
      return JSON.convertValue(node, Map.class);
    } else if (node.isIntegralNumber()) {
      // Integers too large for a long are kept as a BigInteger.
      return node.canConvertToLong() ? (Object) node.asLong() : node.bigIntegerValue();
    } else if (node.isNumber()) {
      return node.asDouble();
    } else if (node.isBoolean()) {
      return node.asBoolean();
    }
    return node.asText();
  }
}
