/*
 * Presents a row set as a JDBC ResultSet; construction is package-private and every other
 * behaviour is inherited.
 */
package cdata.jdbc.neo4j;

import WeldeTix.BaseResultSet;
import WeldeTix.CoreConnection;
import WeldeTix.RowSet;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Neo4jSPResultSet extends BaseResultSet implements ResultSet {

	Neo4jSPResultSet(RowSet rowSet, CoreConnection c) throws SQLException {
    super(rowSet, c);
  }

}
