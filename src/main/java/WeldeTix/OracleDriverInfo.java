/*
 * Names oracle.jdbc.driver.OracleDriver as its driver class and creates a fresh instance of itself
 * as the default.
 */
package WeldeTix;

class OracleDriverInfo extends AbstractDriverInfo {

    @Override
    public String getDriverClassName() {
        return "oracle.jdbc.driver.OracleDriver";
    }

    @Override
    protected DriverInfo createDefault() {
        return new OracleDriverInfo();
    }

}
