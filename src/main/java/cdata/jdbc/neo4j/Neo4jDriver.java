/*
 * Turns a jdbc:neo4j: URL and its properties into the settings of a new Neo4jConnection. Loading
 * the class registers one instance with DriverManager. connect first checks the URL, then sets
 * PageSize, then the URL's keys, then the given properties, in that order.
 */
package cdata.jdbc.neo4j;

import WeldeTix.DataItem;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver for Neo4j. URLs take the form jdbc:neo4j:Key=Value;Key=Value, and properties
 * given beside the URL are added to its keys. PageSize falls back to 5000.
 */
public class Neo4jDriver implements Driver {
	static final String PREFIX = "jdbc:neo4j:";

	static {
		try {
			DriverManager.registerDriver(new Neo4jDriver());
		} catch (SQLException e) {
			// A failed registration makes the class fail to load, rather than leaving a driver
			// that DriverManager cannot find.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			// JDBC expects null, not an exception, for a URL meant for another driver, so
			// DriverManager can try the next one.
			return null;
		}
		DataItem settings = new DataItem();
		// Set before the URL's keys so that either the URL or the properties can give their own
		// PageSize.
		settings.set("PageSize", "5000");
		for (String pair : url.substring(PREFIX.length()).split(";")) {
			int eq = pair.indexOf('=');
			// A pair with no '=' or with nothing before it is skipped; for example
			// "Server=localhost; Port = 7687;flag" gives Server=localhost and Port=7687 and drops
			// flag.
			if (eq > 0) {
				settings.set(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		// Properties are set after the URL's keys, so a name given in both is set last from the
		// properties.
		if (info != null) {
			for (String name : info.stringPropertyNames()) {
				settings.set(name, info.getProperty(name));
			}
		}
		return new Neo4jConnection(settings);
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		// The prefix is matched ignoring case, so JDBC:NEO4J: is accepted too.
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
