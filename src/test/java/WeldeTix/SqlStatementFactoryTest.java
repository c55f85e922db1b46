/*
 * Checks which BaseStatement subclass SqlStatementFactory.createStatement picks for given SQL text
 * and command type. Each case uses a DriverConnection made through DriverManager, with connection
 * properties appended to the URL to switch behaviour. Command type 1 is used for most texts, 4 for
 * procedure calls, and 2 is shown to reject a SELECT. The last checks go through executeQuery to
 * see which statements the connection refuses.
 */
package WeldeTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** SqlStatementFactory picking the statement kind, with the connection the driver makes. */
class SqlStatementFactoryTest {

  static DriverConnection connect(String extra) throws SQLException {
    // The cast relies on DriverManager returning this driver's DriverConnection for the URL. extra
    // is appended after the server and port properties, so it must be empty or a property list
    // ending in its own value.
    return (DriverConnection) DriverManager.getConnection("jdbc:neo4j:Server=127.0.0.1;Port=1;" + extra);
  }

  static BaseStatement create(String extra, int commandType, String sql) throws Exception {
    return new SqlStatementFactory().createStatement(connect(extra), commandType, sql);
  }

  @Test
  void picksTheKindForTheText() throws Exception {
    // Registering Frozen and Open in TableTypes makes a SELECT on them pick SelectOnlyStatement or
    // UpdateableStatement instead of SelectStatement.
    TableTypes.addSelectOnlyTable("Frozen");
    TableTypes.addUpdateableTable("Open");
    // Each pair is SQL text and the class expected under command type 1. CREATE LOCAL VIEW, CREATE
    // VIEW and DROP VIEW all give LocalViewStatement, SELECT with INTO gives SelectIntoStatement,
    // and two statements separated by a semicolon give MultiStatement.
    Object[][] cases = {
        {"SELECT * FROM Person", SelectStatement.class}, {"SELECT * FROM Frozen", SelectOnlyStatement.class},
        {"SELECT * FROM Open", UpdateableStatement.class}, {"SELECT * FROM sys_tables", SchemaQueryStatement.class},
        {"INSERT INTO t (a) VALUES (1)", InsertStatement.class}, {"UPDATE t SET a = 1", UpdateStatement.class},
        {"DELETE FROM t", DeleteStatement.class}, {"UPSERT INTO t (a) VALUES (1)", UpsertStatement.class},
        {"MERGE INTO t USING s", MergeStatement.class}, {"DROP TABLE t", DropStatement.class},
        {"ALTER TABLE t ADD a INT", AlterStatement.class}, {"TRUNCATE TABLE t", TruncateStatement.class},
        {"CREATE TABLE t (a INT)", CreateStatement.class}, {"CREATE LOCAL VIEW v AS SELECT 1", LocalViewStatement.class},
        {"CREATE VIEW v AS SELECT 1", LocalViewStatement.class}, {"DROP VIEW v", LocalViewStatement.class},
        {"SHOW TABLES", ShowStatement.class}, {"DESCRIBE t", DescribeStatement.class}, {"EXPLAIN SELECT 1", ExplainStatement.class},
        {"SET a = 1", SetStatement.class}, {"USE db", UseStatement.class}, {"KILL 1", KillStatement.class},
        {"CACHE t", CacheStatement.class}, {"REPLICATE t", ReplicateStatement.class}, {"GETDELETED FROM t", GetDeletedStatement.class},
        {"SELECT name INTO t FROM Person", SelectIntoStatement.class}, {"SELECT SCOPE_IDENTITY()", ScopeIdentityStatement.class},
        {"COMMIT", TransactionStatement.class}, {"EXEC Proc", ProcedureStatement.class},
        {"SELECT name FROM Person; SELECT name FROM Movie", MultiStatement.class}};
    for (Object[] c : cases) {
      // The SQL text is the assertion message, so a failure names the case.
      assertEquals(c[1], create("", 1, (String) c[0]).getClass(), (String) c[0]);
    }
    // FROM DUAL gets DualTableStatement only when IncludeDualTable=true is set on the connection.
    assertEquals(SelectStatement.class, create("", 1, "SELECT 1 FROM DUAL").getClass());
    assertEquals(DualTableStatement.class, create("IncludeDualTable=true", 1, "SELECT 1 FROM DUAL").getClass());
    // Under command type 4 the call escape syntax gives a ProcedureStatement whose query is a
    // procedure call, even with a leading space, while a bare procedure name gives a query of kind
    // SP.
    BaseStatement call = create("", 4, "{call Proc(1)}");
    assertEquals(ProcedureStatement.class, call.getClass());
    assertTrue(call.getQuery().isProcedureCall());
    assertTrue(create("", 4, " {call Proc(1)}").getQuery().isProcedureCall());
    assertEquals(QueryKind.SP, create("", 4, "Proc").getQuery().getKind());
  }

  @Test
  void pluginFactoryIsAskedFirst() throws Exception {
    BaseStatement mine = new ShowStatement();
    // The factory registered in the shared PluginRegistry sees each text first, and returning null
    // falls back to the built-in choice. Registering null in finally undoes the registration for
    // later tests.
    PluginRegistry.instance.register(ProviderSetting.StatementFactory, new StatementFactory() {
      public BaseStatement createStatement(DriverConnection connection, int commandType, String sql) {
        return sql.startsWith("MINE") ? mine : null;
      }

      public BaseStatement createStatement(DriverConnection connection, ParsedQuery query) {
        return null;
      }
    });
    try {
      assertSame(mine, create("", 1, "MINE"));
      assertEquals(SelectStatement.class, create("", 1, "SELECT * FROM Person").getClass());
    } finally {
      PluginRegistry.instance.register(ProviderSetting.StatementFactory, null);
    }
  }

  @Test
  void errors() throws Exception {
    // A misspelled keyword fails, and the error quotes the word it did not know.
    Exception e = assertThrows(QueryException.class, () -> create("", 1, "SELEC name FROM Person"));
    assertTrue(e.getMessage().startsWith("Unknown statement 'SELEC'"), e.getMessage());
    // With QueryPassthrough=true, text that is not SQL, here a graph query, becomes a
    // NativeQueryStatement.
    assertEquals(NativeQueryStatement.class, create("QueryPassthrough=true", 1, "MATCH (n) RETURN n").getClass());
    // A SELECT under command type 2 is refused, with the SQL appended to the message.
    e = assertThrows(QueryException.class, () -> create("", 2, "SELECT 1"));
    assertEquals("Invalid statement for the command type specified. SELECT 1", e.getMessage());
    // With EscapedSQL=false a backslash inside a string literal comes back doubled: x\\y in the
    // Java source is one backslash, and the expected x\\\\y is two.
    assertEquals("SELECT a FROM t WHERE a = 'x\\\\y'", create("EscapedSQL=false", 1, "SELECT a FROM t WHERE a = 'x\\y'").getQuery().getSql());
    // executeQuery refuses a DELETE, and it refuses the information schema queries with the full
    // text quoted in the message.
    e = assertThrows(SQLException.class, () -> connect("").createStatement().executeQuery("DELETE FROM Person"));
    assertTrue(e.getMessage().contains("not supported"), e.getMessage());
    for (String sql : new String[] {"SELECT * FROM INFORMATION_SCHEMA.TABLES",
        "SELECT COLUMN_NAME FROM information_schema.columns WHERE TABLE_NAME = 'Person'"}) {
      e = assertThrows(SQLException.class, () -> connect("").createStatement().executeQuery(sql));
      assertEquals("The SQL statement '" + sql + "' is not supported.", e.getMessage());
    }
  }
}
