/*
 * Defines a SQL dialect with a fresh SqlFormatter and the STANDARD capability flags; copy builds a
 * new default instance instead of duplicating state, and clone delegates to copy.
 */
package WeldeTix;

class OracleDialect extends SqlDialect {

    public OracleDialect() {
        super(new SqlFormatter());
        setCapabilities(DialectCapabilities.STANDARD.getFlags());
    }

    @Override
    public String getName() {
        return "Oracle";
    }

    @Override
    public SqlDialect copy() {
        return new OracleDialect();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
