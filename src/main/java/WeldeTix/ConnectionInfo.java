/*
 * Holds the descriptive details of a connection: user, URL, catalog, table, schema, a timestamp,
 * and label, description and detail text. Values are set only through the constructors, and the
 * getters here expose just the label, description and detail.
 */
package WeldeTix;

public class ConnectionInfo extends BaseInfo
{

    private String user;
    private String url;
    private String catalog;
    private String table;
    private String schema;
    private long timestamp;
    private String label;
    private String description;
    private String detail;

    public ConnectionInfo(String user, String url, String catalog, String table, String schema, long timestamp, String label,
                          String description, String detail)
    {
        this.user = user;
        this.url = url;
        this.catalog = catalog;
        this.table = table;
        this.schema = schema;
        this.timestamp = timestamp;
        this.label = label;
        this.description = description;
        this.detail = detail;
    }

    /**
     * Every string defaults to empty rather than null and the timestamp to 0, so the getters on an
     * instance made this way return empty strings, not null.
     */
    public ConnectionInfo()
    {
        this.user = "";
        this.url = "";
        this.catalog = "";
        this.table = "";
        this.schema = "";
        this.timestamp = 0L;
        this.label = "";
        this.description = "";
        this.detail = "";
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getDetail()
    {
        return this.detail;
    }

    /**
     * Makes clone public by delegating to the superclass's clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
