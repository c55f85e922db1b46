/*
 * Describes a JDBC driver by its class name.
 */
package WeldeTix;

interface DriverInfo {

    String getDriverClassName();
}
