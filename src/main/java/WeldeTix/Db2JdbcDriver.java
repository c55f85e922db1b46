/*
 * Fixes the driver class name in the constructor and reports the same constant; newInstance
 * returns a fresh driver of this type.
 */
package WeldeTix;

class Db2JdbcDriver extends JdbcDriverBase {
	public Db2JdbcDriver() {
		super.setDriverClass("cdata.jdbc.db2.DB2Driver");
	}

	@Override
	public String getDriverClass() {
		return "cdata.jdbc.db2.DB2Driver";
	}

	@Override
	protected DriverDefinition newInstance(){ return new Db2JdbcDriver(); }

}
