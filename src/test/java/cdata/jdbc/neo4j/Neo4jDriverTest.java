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
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.neo4j.harness.Neo4j;
import org.neo4j.harness.Neo4jBuilders;

/** End-to-end runs through DriverManager against a real Neo4j 5 from neo4j-harness. */
class Neo4jDriverTest {
  static Neo4j neo4j;

  @BeforeAll
  static void start() {
    neo4j = Neo4jBuilders.newInProcessBuilder().withFixture(
        "CREATE (:Person {name:'Alice', born:1970}), (:Person {name:'Bob', born:1980}),"
        + " (:Person {name:'Carol', born:1965}), (:Person {name:'Dan'})").build();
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

  @Test
  void selectsAllColumnsOfALabel() throws SQLException {
    try (Connection c = connect(""); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Person")) {
      ResultSetMetaData meta = rs.getMetaData();
      assertEquals(3, meta.getColumnCount());
      assertEquals("Id_ born name", meta.getColumnName(1) + " " + meta.getColumnName(2) + " " + meta.getColumnName(3));
      assertEquals(Types.BIGINT, meta.getColumnType(2));
      assertEquals(Types.VARCHAR, meta.getColumnType(3));
      int count = 0;
      while (rs.next()) {
        count++;
        assertTrue(rs.getObject("Id_") instanceof Long);
        if (rs.getString("name").equals("Dan")) {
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
    assertEquals(List.of("Bob 1980", "Alice 1970"), rows("SELECT name, born FROM Person WHERE born > 1966 ORDER BY name DESC"));
    assertEquals(List.of("Alice", "Carol"), rows("SELECT name FROM Person WHERE name LIKE 'A%' OR name IN ('Carol') ORDER BY name"));
    assertEquals(List.of("Dan"), rows("SELECT name FROM Person WHERE born IS NULL"));
    assertEquals(List.of("Carol"), rows("SELECT name FROM Person WHERE NOT (born > 1966)"));
    assertEquals(List.of("Bob", "Carol"), rows("SELECT name FROM Person ORDER BY name LIMIT 2 OFFSET 1"));
  }

  @Test
  void aggregatesAndDistinct() throws SQLException {
    assertEquals(List.of("4 1980"), rows("SELECT COUNT(*) AS n, MAX(born) AS m FROM Person"));
    assertEquals(4, rows("SELECT DISTINCT born FROM Person").size());
  }

  @Test
  void unknownTableFails() {
    SQLException e = assertThrows(SQLException.class, () -> rows("SELECT * FROM NoSuchLabel"));
    assertTrue(e.getMessage().contains("No table found with table name matching: NoSuchLabel."), e.getMessage());
  }

  @Test
  void whereRules() throws SQLException {
    // An OR under an AND keeps its grouping; qualified names bind through the alias.
    assertEquals(List.of("Bob"), rows("SELECT p.name FROM Person p WHERE p.born > 1966 AND (p.name = 'Bob' OR p.name = 'Carol')"));
    assertEquals(List.of("Alice", "Bob"), rows("SELECT name FROM Person WHERE born IS NOT NULL AND name NOT IN ('Carol') ORDER BY name"));
    assertEquals(List.of("Dan"), rows("SELECT name FROM Person WHERE name <> 'Bob' AND born IS NULL"));
  }

  @Test
  void parseAndNameErrors() {
    for (String[] c : new String[][] {
        {"SELECT name FROM", "Expected a name"},
        {"SELECT name FROM Person WHERE born >", "Unexpected end"},
        {"SELECT x.name FROM Person p", "Unknown table 'x'"},
        {"SELECT name FROM Person WHERE nope = 1", "No column found with column name matching: nope."}}) {
      SQLException e = assertThrows(SQLException.class, () -> rows(c[0]), c[0]);
      assertTrue(e.getMessage().contains(c[1]), e.getMessage());
    }
  }
}
