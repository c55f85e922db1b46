/*
 * Binds the shared GraphConnection to this driver's own types. Its three factory methods are what
 * the base class calls for new statements, result sets and metadata, and each passes this
 * connection on, so the objects it makes stay tied to the connection that created them.
 */
package cdata.jdbc.neo4j;

import WeldeTix.BaseResultSet;
import WeldeTix.BaseStatement;
import WeldeTix.ColumnInfo;
import WeldeTix.DataItem;
import WeldeTix.GraphConnection;
import WeldeTix.ResolvedQuery;
import WeldeTix.RowSet;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The connection the driver hands out; it makes the driver's statements, result sets and result
 * set metadata.
 */
public class Neo4jConnection extends GraphConnection {

	Neo4jConnection(DataItem settings) {
		super(settings);
	}

	/**
	 * The three JDBC result set options are handed unchanged to the statement.
	 */
	@Override
	protected BaseStatement newStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return new Neo4jStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public BaseResultSet newResultSet(RowSet rows) throws SQLException {
		return new Neo4jSPResultSet(rows, this);
	}

	/**
	 * The query is passed along with the columns, so the metadata can be built from both.
	 */
	@Override
	public ResultSetMetaData newMetaData(ColumnInfo[] columns, ResolvedQuery query) throws SQLException {
		return new Neo4jResultSetMetaData(this, columns, query);
	}
}
