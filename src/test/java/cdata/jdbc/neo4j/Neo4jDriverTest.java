/*
 * Runs SQL through DriverManager against an in-process Neo4j server built once per class from a
 * Cypher fixture, and checks rows, metadata and errors. Each label becomes a table with an Id_ key
 * column and one column per property, and each relationship becomes a table named from source
 * label, type and destination label. Every helper call opens its own connection with properties
 * appended after server and port, reads all rows into space-joined strings, and closes it. No test
 * changes the fixture, so the expected counts hold in any order.
 */
package cdata.jdbc.neo4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import WeldeTix.BaseStatement;
import WeldeTix.DriverConnection;
import WeldeTix.HttpQueryCursor;
import WeldeTix.PageProvider;
import WeldeTix.ParsedQuery;
import WeldeTix.ParserOptions;
import WeldeTix.QueryContext;
import WeldeTix.StateStore;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.neo4j.harness.Neo4j;
import org.neo4j.harness.Neo4jBuilders;

/** End-to-end runs through DriverManager against a real Neo4j 5 from neo4j-harness. */
class Neo4jDriverTest {
  /**
   * Built in start before any test and closed in stop; connect takes its HTTP port for the URL.
   */
  static Neo4j neo4j;

  @BeforeAll
  static void start() {
    // Four Person nodes with Dan lacking born, four Movie nodes with a.b c having only a title,
    // two ACTED_IN edges, one TAGS edge, a Kind node with one property per value type, two Mixed
    // nodes whose v is an integer on one and a string on the other, and Page nodes n 1 to 5. The
    // WITH clauses let the later CREATE and UNWIND run in the same statement. The counts below
    // follow from this, such as 4 persons times 4 movies giving 16 cross-join rows.
    neo4j = Neo4jBuilders.newInProcessBuilder().withFixture(
        "CREATE (a:Person {name:'Alice', born:1970}), (b:Person {name:'Bob', born:1980}),"
        + " (:Person {name:'Carol', born:1965}), (:Person {name:'Dan'}), (m:Movie {title:'The Matrix',"
        + " released:date('1999-03-31'), director:'Carol', shown:time('20:30:00Z'), premiere:datetime('1999-03-24T19:00:00Z')}),"
        + " (s:Movie {title:'Speed', released:date('1994-06-10'), director:'Dan', shown:time('18:00:00Z'),"
        + " premiere:datetime('1994-06-08T19:00:00Z')}), (:Movie {title:'a.b c'}), (:Movie {title:'axb', director:'Dan'}),"
        + " (a)-[:ACTED_IN {role:'Neo'}]->(m), (b)-[:ACTED_IN {role:'Jack'}]->(s), (:My_Label {tag:'x'})-[:TAGS]->(m),"
        + " (:Kind {d:date('2020-01-01'), lt:localtime('10:00'), ldt:localdatetime('2020-01-01T10:00'),"
        + " du:duration('P1D'), f:1.5, b:true, i:3, s:'x'}), (:Mixed {v:1})"
        + " WITH 1 AS one CREATE (:Mixed {v:'x'}) WITH 1 AS one UNWIND range(1, 5) AS n CREATE (:Page {n:n})").build();
  }

  @AfterAll
  static void stop() {
    neo4j.close();
  }

  static Connection connect(String extra) throws SQLException {
    return DriverManager.getConnection("jdbc:neo4j:Server=127.0.0.1;Port=" + neo4j.httpURI().getPort() + ";" + extra);
  }

  /** The rows of a query, each row's values joined by a space. */
  static List<String> rows(String sql, String extra) throws SQLException {
    List<String> rows = new ArrayList<String>();
    // A missing value read with getString is appended as the text null, since StringBuilder writes
    // null that way.
    try (Connection c = connect(extra); ResultSet rs = c.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          row.append(i > 1 ? " " : "").append(rs.getString(i));
        }
        rows.add(row.toString());
      }
    }
    return rows;
  }

  static List<String> rows(String sql) throws SQLException {
    return rows(sql, "");
  }

  static List<String> sorted(String sql) throws SQLException {
    List<String> rows = rows(sql);
    // sort(null) uses natural String order, for queries whose row order the SQL does not fix.
    rows.sort(null);
    return rows;
  }

  @Test
  void selectsAllColumnsOfALabel() throws SQLException {
    try (Connection c = connect(""); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Person")) {
      ResultSetMetaData meta = rs.getMetaData();
      // Id_ comes first, then born and name; born is typed BIGINT and name VARCHAR.
      assertEquals(3, meta.getColumnCount());
      assertEquals("Id_ born name", meta.getColumnName(1) + " " + meta.getColumnName(2) + " " + meta.getColumnName(3));
      assertEquals(Types.BIGINT, meta.getColumnType(2));
      assertEquals(Types.VARCHAR, meta.getColumnType(3));
      int count = 0;
      while (rs.next()) {
        count++;
        assertTrue(rs.getObject("Id_") instanceof Long);
        if (rs.getString("name").equals("Dan")) {
          // Dan has no born, so getInt gives 0 and wasNull is what tells the missing value from a
          // real 0.
          assertEquals(0, rs.getInt("born"));
          assertTrue(rs.wasNull());
        } else {
          assertTrue(rs.getLong(2) > 1900);
          assertFalse(rs.wasNull());
        }
      }
      assertEquals(4, count);
      assertFalse(rs.next());
    }
  }

  @Test
  void filtersSortsAndPages() throws SQLException {
    // Carol's 1965 is below 1966 and Dan has no born, which leaves Bob and Alice in descending
    // name order.
    assertEquals(List.of("Bob 1980", "Alice 1970"), rows("SELECT name, born FROM Person WHERE born > 1966 ORDER BY name DESC"));
    // LIKE 'A%' adds Alice and the IN list adds Carol.
    assertEquals(List.of("Alice", "Carol"), rows("SELECT name FROM Person WHERE name LIKE 'A%' OR name IN ('Carol') ORDER BY name"));
    assertEquals(List.of("Dan"), rows("SELECT name FROM Person WHERE born IS NULL"));
    // NOT keeps Carol but not Dan: for Dan the comparison is unknown, and negating it does not
    // make it true.
    assertEquals(List.of("Carol"), rows("SELECT name FROM Person WHERE NOT (born > 1966)"));
    // In name order Alice, Bob, Carol, Dan, OFFSET 1 skips Alice and LIMIT 2 keeps the next two.
    assertEquals(List.of("Bob", "Carol"), rows("SELECT name FROM Person ORDER BY name LIMIT 2 OFFSET 1"));
  }

  @Test
  void aggregatesAndDistinct() throws SQLException {
    // COUNT(*) counts all four people, while MAX ignores Dan's missing born.
    assertEquals(List.of("4 1980"), rows("SELECT COUNT(*) AS n, MAX(born) AS m FROM Person"));
    // Four distinct values: 1965, 1970, 1980 and the missing one.
    assertEquals(4, rows("SELECT DISTINCT born FROM Person").size());
  }

  @Test
  void unknownTableFails() {
    SQLException e = assertThrows(SQLException.class, () -> rows("SELECT * FROM NoSuchLabel"));
    assertTrue(e.getMessage().contains("No table found with table name matching: NoSuchLabel."), e.getMessage());
  }

  @Test
  void batchGivesEachPartsRows() throws SQLException {
    String batch = "SELECT name FROM Person WHERE born < 1970; SELECT name FROM Person WHERE born > 1975";
    try (Connection c = connect("")) {
      Statement s = c.createStatement();
      // execute returns true because the first part yields rows. Each part has its own result set;
      // getMoreResults is true only when moving from Carol's set to Bob's, and after the last set
      // getUpdateCount is -1.
      assertTrue(s.execute(batch));
      for (String name : new String[] {"Carol", "Bob"}) {
        ResultSet rs = s.getResultSet();
        assertTrue(rs.next());
        assertEquals(name, rs.getString(1));
        assertFalse(rs.next());
        assertEquals(name.equals("Carol"), s.getMoreResults());
      }
      assertEquals(-1, s.getUpdateCount());
    }
    // Through executeQuery only the first part's rows come back.
    assertEquals(List.of("Carol"), rows(batch));
    // An error in any part fails the whole batch.
    SQLException e = assertThrows(SQLException.class, () -> rows("SELECT name FROM Person; SELECT * FROM NoSuchLabel"));
    assertTrue(e.getMessage().contains("NoSuchLabel"), e.getMessage());
  }

  @Test
  void whereRules() throws SQLException {
    // An OR under an AND keeps its grouping; qualified names bind through the alias.
    assertEquals(List.of("Bob"), rows("SELECT p.name FROM Person p WHERE p.born > 1966 AND (p.name = 'Bob' OR p.name = 'Carol')"));
    // IS NOT NULL drops Dan and NOT IN drops Carol.
    assertEquals(List.of("Alice", "Bob"), rows("SELECT name FROM Person WHERE born IS NOT NULL AND name NOT IN ('Carol') ORDER BY name"));
    // Only Dan is both not Bob and without born.
    assertEquals(List.of("Dan"), rows("SELECT name FROM Person WHERE name <> 'Bob' AND born IS NULL"));
  }

  @Test
  void parseAndNameErrors() {
    // Each pair is a statement and part of its expected error: an unfinished FROM, an unfinished
    // comparison, a qualifier that matches no alias, and an unknown column.
    for (String[] c : new String[][] {
        {"SELECT name FROM", "Expected a name"},
        {"SELECT name FROM Person WHERE born >", "Unexpected end"},
        {"SELECT x.name FROM Person p", "Unknown table 'x'"},
        {"SELECT name FROM Person WHERE nope = 1", "No column found with column name matching: nope."}}) {
      SQLException e = assertThrows(SQLException.class, () -> rows(c[0]), c[0]);
      assertTrue(e.getMessage().contains(c[1]), e.getMessage());
    }
  }

  @Test
  void relationshipTables() throws SQLException {
    // Columns carry source_, relationship_ and destination_ prefixes with source_Id_ first, and
    // the two ACTED_IN edges give two rows.
    try (Connection c = connect(""); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Person_ACTED_IN_Movie")) {
      List<String> names = new ArrayList<String>();
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
        names.add(rs.getMetaData().getColumnName(i));
      }
      assertTrue(names.containsAll(List.of("source_Id_", "source_name", "relationship_role", "destination_Id_", "destination_title")), names.toString());
      assertEquals("source_Id_", names.get(0));
      int count = 0;
      while (rs.next()) {
        count++;
      }
      assertEquals(2, count);
    }
    assertEquals(List.of("Alice The Matrix"), rows("SELECT source_name, destination_title FROM Person_ACTED_IN_Movie WHERE relationship_role = 'Neo'"));
    // A label with an underscore is written doubled in a relationship table's name.
    assertEquals(List.of("x The Matrix"), rows("SELECT source_tag, destination_title FROM My__Label_TAGS_Movie"));
  }

  @Test
  void joins() throws SQLException {
    // Carol directs The Matrix and Dan directs Speed and axb; a.b c has no director and joins no
    // one.
    assertEquals(List.of("Carol The Matrix", "Dan Speed", "Dan axb"), sorted("SELECT p.name, m.title FROM Person p INNER JOIN Movie m ON p.name = m.director"));
    assertEquals(16, rows("SELECT p.name, m.title FROM Person p CROSS JOIN Movie m").size());
    assertEquals(List.of("3"), rows("SELECT COUNT(*) AS n FROM Person p INNER JOIN Movie m ON p.name = m.director"));
    // An aggregate counts the joined table's column.
    assertEquals(List.of("3"), rows("SELECT COUNT(m.title) AS n FROM Person p INNER JOIN Movie m ON p.name = m.director"));
  }

  @Test
  void subqueriesAndUnions() throws SQLException {
    // The directors are Carol, Dan and Dan, yet each person appears once; the movie with no
    // director matches nothing.
    assertEquals(List.of("Carol", "Dan"), sorted("SELECT name FROM Person WHERE name IN (SELECT director FROM Movie)"));
    // The inner alias is renamed when it clashes with the outer one.
    assertEquals(List.of("Carol", "Dan"), sorted("SELECT p.name FROM Person p WHERE p.name IN (SELECT p.director FROM Movie p)"));
    // With Speed and axb excluded inside, only The Matrix's director remains, since a.b c has
    // none.
    assertEquals(List.of("Carol"), rows("SELECT p.name FROM Person p WHERE p.name IN (SELECT p.director FROM Movie p WHERE p.title <> 'Speed' AND p.title <> 'axb')"));
    // NOT IN keeps a row that no inner row equals, once; an OR keeps the subquery on its left.
    assertEquals(List.of("Alice", "Bob"), sorted("SELECT name FROM Person WHERE name NOT IN (SELECT director FROM Movie)"));
    assertEquals(List.of("Carol", "Dan"), sorted("SELECT name FROM Person WHERE name IN (SELECT director FROM Movie) OR name = 'Carol'"));
    // UNION drops duplicates: four names and four titles share nothing, so 8 remain. UNION ALL of
    // Person with itself keeps all 8, and UNION of Person with itself leaves 4.
    assertEquals(8, rows("SELECT name FROM Person UNION SELECT title FROM Movie").size());
    assertEquals(8, rows("SELECT name FROM Person UNION ALL SELECT name FROM Person").size());
    assertEquals(4, rows("SELECT name FROM Person UNION SELECT name FROM Person").size());
  }

  @Test
  void datesAndLike() throws SQLException {
    // A quoted string compares against date, time and datetime properties. Only The Matrix was
    // released after 1998, is shown after 19:00 and premiered after 1998. IN also matches a date.
    assertEquals(List.of("The Matrix"), rows("SELECT title FROM Movie WHERE released > '1998-01-01'"));
    assertEquals(List.of("The Matrix"), rows("SELECT title FROM Movie WHERE shown > '19:00:00'"));
    assertEquals(List.of("The Matrix"), rows("SELECT title FROM Movie WHERE premiere > '1998-01-01 00:00:00'"));
    assertEquals(List.of("Speed"), rows("SELECT title FROM Movie WHERE released IN ('1994-06-10')"));
    // In LIKE the dot is literal, so a.b% matches a.b c but not axb, and _ matches exactly one
    // character.
    assertEquals(List.of("a.b c"), rows("SELECT title FROM Movie WHERE title LIKE 'a.b%'"));
    assertEquals(List.of("Alice"), rows("SELECT name FROM Person WHERE name LIKE 'A_i%'"));
  }

  @Test
  void sysTables() throws SQLException {
    // Every label and relationship table is listed as VIEW, eight in all, with the TAGS table's
    // source label written with its underscore doubled.
    assertEquals(List.of("Kind VIEW", "Mixed VIEW", "Movie VIEW", "My_Label VIEW", "My__Label_TAGS_Movie VIEW", "Page VIEW",
        "Person VIEW", "Person_ACTED_IN_Movie VIEW"), rows("SELECT TableName, TableType FROM sys_tables").stream().sorted().toList());
    assertEquals(List.of("relationship"), rows("SELECT type FROM sys_tables WHERE TableName = 'Person_ACTED_IN_Movie'"));
    // The type column separates nodes from relationships, and the six labels are the nodes.
    assertEquals(6, rows("SELECT * FROM sys_tables WHERE type = 'node'").size());
    // NodeFilter limits the label tables. A source filter keeps ACTED_IN and a type filter keeps
    // TAGS, while a destination filter on Person matches no relationship.
    assertEquals(List.of("Person", "Person_ACTED_IN_Movie"), rows("SELECT TableName FROM sys_tables", "NodeFilter=Person;RelationshipSourceFilter=Person"));
    assertEquals(List.of("Person", "My__Label_TAGS_Movie"), rows("SELECT TableName FROM sys_tables", "NodeFilter=Person;RelationshipTypeFilter=TAGS"));
    assertEquals(List.of("Person"), rows("SELECT TableName FROM sys_tables", "NodeFilter=Person;RelationshipDestinationFilter=Person"));
    // With QueryPassthrough=true, sys_tables gives no rows.
    assertEquals(List.of(), rows("SELECT * FROM sys_tables", "QueryPassthrough=true"));
    // A filter value with a space ends in the server's syntax error, whose code starts the
    // message.
    SQLException e = assertThrows(SQLException.class, () -> rows("SELECT * FROM sys_tables", "NodeFilter=a b"));
    assertTrue(e.getMessage().startsWith("Neo.ClientError.Statement.SyntaxError: "), e.getMessage());
  }

  @Test
  void sysTableColumns() throws SQLException {
    String sql = "SELECT ColumnName, DataTypeName, IsKey FROM sys_tablecolumns WHERE TableName = ";
    // Id_ is the only key, and each column's type follows its property values.
    assertEquals(List.of("Id_ integer true", "born integer false", "name string false"), rows(sql + "'Person'"));
    // localtime maps to time, localdatetime to datetime and duration to string.
    assertEquals(List.of("Id_ integer true", "b boolean false", "d date false", "du string false", "f float false",
        "i integer false", "ldt datetime false", "lt time false", "s string false"), sorted(sql + "'Kind'"));
    // For a relationship table InternalTableAlias is source1, relationship1 or destination1, and
    // Relationship gives the type; only the first five rows are compared.
    assertEquals(List.of("source_Id_ source1 ACTED_IN", "source_born source1 ACTED_IN", "source_name source1 ACTED_IN",
        "relationship_role relationship1 ACTED_IN", "destination_Id_ destination1 ACTED_IN"), rows("SELECT ColumnName,"
        + " InternalTableAlias, Relationship FROM sys_tablecolumns WHERE TableName = 'Person_ACTED_IN_Movie'").subList(0, 5));
    // With RowScanDepth=0 every column except Id_ is typed string.
    assertTrue(rows(sql + "'Kind'", "RowScanDepth=0").stream().allMatch(r -> r.startsWith("Id_") || r.contains(" string ")));
    // With depth 1 Mixed's v is typed integer; by default, with both nodes in reach, it is string.
    assertEquals(List.of("Id_ integer true", "v integer false"), rows(sql + "'Mixed'", "RowScanDepth=1"));
    assertEquals(List.of("Id_ integer true", "v string false"), rows(sql + "'Mixed'"));
    // Only the key column is not nullable.
    assertEquals(List.of("Id_ false", "born true", "name true"), rows("SELECT ColumnName, IsNullable FROM sys_tablecolumns WHERE TableName = 'Person'"));
    SQLException e = assertThrows(SQLException.class, () -> rows(sql + "'Nope'"));
    assertTrue(e.getMessage().contains("No table found with table name matching: Nope."), e.getMessage());
  }

  @Test
  void passthroughAndNeo4jErrors() throws SQLException {
    // With passthrough the Cypher text runs as written, and the column name comes from the RETURN
    // alias.
    try (Connection c = connect("QueryPassthrough=true");
        ResultSet rs = c.createStatement().executeQuery("MATCH (p:Person) RETURN p.name AS name ORDER BY name")) {
      assertEquals("name", rs.getMetaData().getColumnName(1));
      assertTrue(rs.next());
      assertEquals("Alice", rs.getString("name"));
    }
    // A Cypher syntax error comes back with the server's error code as the start of the message.
    SQLException e = assertThrows(SQLException.class, () -> rows("MATCH (n RETURN n", "QueryPassthrough=true"));
    assertTrue(e.getMessage().startsWith("Neo.ClientError.Statement.SyntaxError: Invalid input"), e.getMessage());
  }

  /**
   * Builds a QueryContext by hand with a statement, a state store, the first parsed query and a
   * page provider, so HttpQueryCursor can be driven one page at a time.
   */
  static QueryContext context(Connection c, String sql) {
    QueryContext context = new QueryContext((DriverConnection) c);
    context.setAttribute("statement", new BaseStatement());
    context.setAttribute("statestore", new StateStore());
    context.setAttribute("query", ParsedQuery.parseAll(sql, new ParserOptions())[0]);
    context.setAttribute("PAGEPROVIDER", new PageProvider());
    return context;
  }

  @Test
  void pagesResumeFromTheStoredIterator() throws SQLException {
    // PageSize=2 still returns all five rows over several pages, and an empty PageSize also
    // returns all five.
    assertEquals(List.of("1", "2", "3", "4", "5"), rows("SELECT n FROM Page ORDER BY n", "PageSize=2"));
    assertEquals(5, rows("SELECT n FROM Page", "PageSize=").size());
    try (Connection c = connect("PageSize=2")) {
      QueryContext context = context(c, "SELECT n FROM Page ORDER BY n");
      PageProvider pages = (PageProvider) context.getAttribute("PAGEPROVIDER");
      HttpQueryCursor cursor = new HttpQueryCursor();
      // The first execute reads one page and sets the next page to 1; once rows@next is set to 1,
      // the second execute resumes from the stored iterator, the output rows reach 4, and the next
      // page becomes 2.
      cursor.execute(context);
      assertEquals("1", pages.getNextPage());
      context.getInput().set("rows@next", "1");
      cursor.execute(context);
      assertEquals(4, context.getOutputRows().size());
      assertEquals("2", pages.getNextPage());
      // A read failure drops the stored iterator.
      QueryContext failing = context(c, "SELECT name FROM Person UNION SELECT title, released FROM Movie");
      // The union's parts differ in column count, so reading fails and the ITERATOR entry is gone
      // from the state store.
      assertThrows(SQLException.class, () -> cursor.execute(failing));
      assertTrue(((StateStore) failing.getAttribute("statestore")).get("ITERATOR") == null);
    }
  }

  @Test
  void timeoutBoundsTheRequest() throws Exception {
    // The socket accepts connections but never replies, so only Timeout=1 can end the request, and
    // the elapsed-time check caps the wait at ten seconds.
    try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Connection c = DriverManager.getConnection("jdbc:neo4j:Server=127.0.0.1;Port=" + silent.getLocalPort() + ";Timeout=1")) {
      long start = System.nanoTime();
      SQLException e = assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT name FROM Person"));
      assertTrue(e.getMessage().contains("timed out"), e.getMessage());
      assertTrue(System.nanoTime() - start < 10_000_000_000L);
    }
  }
}
