/*
 * Sets up requests to Neo4j's HTTP API: the connection's settings for a request, and the URL of
 * the database's transaction endpoint.
 */
package WeldeTix;

public class RequestHelper {

  /** Adds the connection's settings (server, credentials, timeout...) the request lacks. */
  public static void configure(QueryContext context, DataItem request) {
    Strings.applySettings(context.getSettings(), request, false);
  }

  /**
   * The URL of the transaction endpoint: http, or https with UseSSL, to Server and Port, for
   * Database (neo4j by default); the endpoint commits at once unless openTransaction is set.
   */
  public static String buildUrl(QueryContext context, boolean openTransaction) {
    DataItem settings = context.getSettings();
    String scheme = Strings.toBoolean(settings.get("UseSSL"), false) ? "https" : "http";
    return scheme + "://" + Strings.ifEmpty(settings.get("Server"), "localhost") + ":" + Strings.ifEmpty(settings.get("Port"), "7474")
        + "/db/" + Strings.ifEmpty(settings.get("Database"), "neo4j") + (openTransaction ? "/tx" : "/tx/commit");
  }
}
