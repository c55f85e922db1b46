/*
 * Example: runs the SQL given on the command line through the driver and prints the rows.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Query {
  public static void main(String[] args) throws Exception {
    try (Connection connection = DriverManager.getConnection("jdbc:neo4j:Server=127.0.0.1;Port=7474");
         Statement statement = connection.createStatement();
         ResultSet rows = statement.executeQuery(args[0])) {
      int columns = rows.getMetaData().getColumnCount();
      while (rows.next()) {
        StringBuilder line = new StringBuilder();
        for (int i = 1; i <= columns; i++) {
          line.append(i > 1 ? " | " : "").append(rows.getMetaData().getColumnName(i)).append("=").append(rows.getString(i));
        }
        System.out.println(line);
      }
    }
  }
}
