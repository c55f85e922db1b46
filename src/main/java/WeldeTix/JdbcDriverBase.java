/*
 * Base of a JDBC driver definition: keeps the driver class name that was set, and a subclass
 * makes new definitions of its own kind.
 */
package WeldeTix;

abstract class JdbcDriverBase implements DriverDefinition {
	private String driverClass;

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	@Override
	public String getDriverClass() {
		return driverClass;
	}

	protected abstract DriverDefinition newInstance();
}
