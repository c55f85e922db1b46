/*
 * Names the class of a JDBC driver.
 */
package WeldeTix;

interface DriverDefinition {
	String getDriverClass();
}
