/*
 * Provides a public JDBC Statement on the base statement class, forwarding the caller's result-set
 * type, concurrency and holdability along with a fixed 2.
 */
package cdata.jdbc.neo4j;

import WeldeTix.BaseStatement;
import WeldeTix.CoreConnection;

import java.sql.SQLException;
import java.sql.Statement;

public class Neo4jStatement extends BaseStatement implements Statement {

	public Neo4jStatement(CoreConnection c, int resultsetType, int resultsetConcurrency, int resultsetHoldability) throws SQLException {
		super(c, 2, resultsetType, resultsetConcurrency, resultsetHoldability);
	}

}
