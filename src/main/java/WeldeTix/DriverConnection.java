/*
 * A connection as the statement classes see it: its properties (the connection string's keys,
 * matched ignoring case) and what it allows. QueryPassthrough lets text the parser does not read go
 * to the server as it is.
 */
package WeldeTix;

public abstract class DriverConnection extends CoreConnection {
  private final Attributes sessionAttributes = new Attributes();
  private final ParserOptions parserOptions = new ParserOptions();

  protected DriverConnection(DataItem settings) {
    super(settings);
  }

  public String getProperty(String name) {
    return settings.get(name);
  }

  public void setProperty(String name, String value) {
    settings.set(name, value);
  }

  public boolean getBooleanProperty(String name, boolean fallback) {
    return Strings.toBoolean(settings.get(name), fallback);
  }

  public boolean getBooleanSetting(ProviderSetting setting, boolean fallback) {
    return getBooleanProperty(setting.name(), fallback);
  }

  public ParserOptions getParserOptions() {
    return parserOptions;
  }

  public boolean allowsUnparsedSql() {
    return getBooleanProperty("QueryPassthrough", false);
  }

  /** Statements run one at a time and are parsed here, so neither multistatements nor raw mode. */
  public boolean supports(String feature) {
    return false;
  }

  public boolean isRawStatementMode() {
    return false;
  }

  public boolean isEagerPrepare() {
    return false;
  }

  public Object getSessionAttributes() {
    return sessionAttributes;
  }

  public String getCatalogName() {
    return null;
  }

  public String getSchemaName() {
    return "Neo4j";
  }
}
