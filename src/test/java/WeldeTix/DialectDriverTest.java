/*
 * Checks that OracleDialect reports its name and the standard capability flags, and that copy and
 * clone each return a new OracleDialect. Also checks that OracleDriverInfo and Db2JdbcDriver name
 * their driver class and create fresh instances.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DialectDriverTest {

  @Test
  void oracleDialectCopiesAndClones() throws Exception {
    OracleDialect d = new OracleDialect();
    assertEquals("Oracle", d.getName());
    assertEquals(DialectCapabilities.STANDARD.getFlags(), d.getCapabilities());
    assertNotSame(d, d.copy());
    assertInstanceOf(OracleDialect.class, d.copy());
    assertNotSame(d, d.clone());
    assertInstanceOf(OracleDialect.class, d.clone());
  }

  @Test
  void driverInfosNameTheirClassAndMakeNewOnes() {
    OracleDriverInfo o = new OracleDriverInfo();
    assertEquals("oracle.jdbc.driver.OracleDriver", o.getDriverClassName());
    assertNotSame(o, o.createDefault());
    Db2JdbcDriver d = new Db2JdbcDriver();
    assertEquals("cdata.jdbc.db2.DB2Driver", d.getDriverClass());
    // newInstance is typed as DriverDefinition, and the new object reports the same driver class
    // as the one it came from.
    DriverDefinition n = d.newInstance();
    assertNotSame(d, n);
    assertEquals("cdata.jdbc.db2.DB2Driver", n.getDriverClass());
  }
}
