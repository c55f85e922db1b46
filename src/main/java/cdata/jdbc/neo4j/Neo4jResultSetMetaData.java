/*
 * Exposes the base result-set metadata through JDBC ResultSetMetaData; the package-private
 * constructor hands the connection, column descriptions and resolved query straight to the base
 * class.
 */
package cdata.jdbc.neo4j;

import WeldeTix.BaseResultSetMetaData;
import WeldeTix.ColumnInfo;
import WeldeTix.CoreConnection;
import WeldeTix.ResolvedQuery;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class Neo4jResultSetMetaData extends BaseResultSetMetaData implements ResultSetMetaData {

	Neo4jResultSetMetaData(CoreConnection c, ColumnInfo[] colInfos, ResolvedQuery origQuery) throws SQLException {
		super(c, colInfos, origQuery);
	}  

}
