/*
 * Base of a SQL dialect: holds the dialect's SqlFormatter and its capability flags; a subclass
 * names the dialect and makes copies of it.
 */
package WeldeTix;

abstract class SqlDialect {

    protected final SqlFormatter formatter;
    private int capabilities;

    protected SqlDialect(SqlFormatter formatter) {
        this.formatter = formatter;
    }

    public void setCapabilities(int capabilities) {
        this.capabilities = capabilities;
    }

    public int getCapabilities() {
        return capabilities;
    }

    public abstract String getName();

    public abstract SqlDialect copy();
}
