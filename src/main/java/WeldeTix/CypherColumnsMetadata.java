/*
 * Produces column metadata for one graph table by running a Cypher query that returns the
 * properties of matching entities, then turning the property keys into output rows. fillColumns
 * builds the query and request body for each pass. buildColumnRows then runs a ResultParser with
 * this object as its handler, and onResult and recordValue fill the shared names, types and
 * DataWriter for that pass. The collected columns are written as rows, with an Id_ key column
 * first except on the relationship pass. A relationship table takes three passes, for source node,
 * relationship and destination node.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A metadata based on Cypher
 * Use LIMIT keyword to read rows to detect column types
 *
 */
public class CypherColumnsMetadata extends AbstractMetadataQuery implements ResultHandler, CatalogAware {

	@Override
	public String getCatalogName() { return null; }
	/**
	 * rowScanDepth<=0: read one row for the column names only, every column is typed as string
	 * rowScanDepth>0: read at most rowScanDepth rows to detect column types
	 */
	private int rowScanDepth = 0;
	/**
	 * Collects sample values per column; buildColumnRows asks it for a type when no server type
	 * was recorded. It is replaced on every pass.
	 */
	private DataWriter dataWriter;
	private DataItem processProp = null;
	/**
	 * True until the first non-empty row of a pass is handled; after that, rows add sample values
	 * but no new column names.
	 */
	private boolean collectingColumns = true;
	/**
	 * Keeps columnNames free of duplicates within a pass.
	 */
	private HashSet<String> seenNames = new HashSet<String>();
	private ArrayList<String> columnNames = new ArrayList<String>();
	/**
	 * Maps a column name to its server type after mapType; buildColumnRows also puts Id_ here.
	 */
	private HashMap<String, String> columnTypes = new HashMap<String, String>();
	private ResultParser resultParser;
	/**
	 * Value from QueryUtils.neo4jVersion; 6 or above types Id_ as string, anything lower as
	 * integer.
	 */
	private int serverVersion;
	
	@Override
	public void fillColumns(QueryContext context) throws QueryException { 
		initialize(context);
		processProp = context.getParameters();
		Strings.applySettings(context.getSettings(), processProp, false);
		RequestHelper.configure(context, processProp);
		serverVersion = QueryUtils.neo4jVersion(context, processProp);
		// 100 is the fallback handed to Strings.toInt for the rowscandepth setting. The value also
		// becomes the Cypher LIMIT, which reads at least one row.
		rowScanDepth = Strings.toInt(processProp.get("rowscandepth"), 100);
		String tableName = context.getProperty("tablename");
		String url = RequestHelper.buildUrl(context, false);
		processProp.set("URL", url);
		
		try {
			boolean relationship = false;
			// Only the first matching table decides between node and relationship handling; no
			// match fails before any query is sent.
			TableDescriptor[] tables = connection.getTables(null, null, tableName);
			if (tables.length <= 0) {
				throw ErrorFactory.create("Metadata", "No table found with table name matching: {0}.", tableName);
			}
			ArrayList<String> nodeNames;
			int labelPostfix = -1;
			// The split name must give three entries: the loop reads entries 0 to 2 as source,
			// relationship and destination, and entry 1 is stored as the relationship name.
			if (Strings.textEquals(tables[0].getAttribute("type"), "relationship")) {
				relationship = true;
				String[] nodesListName = QueryUtils.splitName(tableName);
				nodeNames = Strings.toList(nodesListName);
				processProp.set("relationship", nodesListName[1]);
				processProp.set("type", "source");
				// Each call advances a counter kept in the connection's session attributes, so
				// successive metadata requests on one session get distinct alias numbers.
				labelPostfix = nextAliasIndex(connection, true);
			} else {
				nodeNames = new ArrayList<String>();
				nodeNames.add(tableName);
				labelPostfix = nextAliasIndex(connection, false);
			}
			processProp.set("aliasIndex", labelPostfix + "");
			// Aliases a, b and c stand for source node, relationship and destination node, and
			// pass i returns the properties of alias i. A node table has a single pass, which uses
			// a.
			String[] indexes = new String[] {"a", "b", "c" };
			for (int i = 0; i < nodeNames.size(); i++) {
				processProp.set("tablename", tableName);
				processProp.set("InternalTableName", nodeNames.get(i));
				String cypher = "";
				if (relationship) {
					cypher = Strings.escape("MATCH (" + indexes [0] + ":" + QueryUtils.quote(nodeNames.get(0)) + ")-[" + indexes[1] + ":" + QueryUtils.quote(nodeNames.get(1)) + "]->("+ indexes[2]+ ":" + QueryUtils.quote(nodeNames.get(2)) + ") RETURN properties(" + indexes [i] + ") limit " + Math.max(rowScanDepth, 1), false);
				} else {
					cypher = Strings.escape("MATCH (" + indexes [i] + ":" + QueryUtils.quote(nodeNames.get(i)) + ") RETURN properties(" + indexes [i] + ") limit " + Math.max(rowScanDepth, 1), false);
				}
				// The escaped Cypher becomes the only statement in the JSON request body, stored
				// as Postdata for the request.
				String postData = "{\"statements\": [{\"statement\": \"" + cypher + "\"}]}";	
				processProp.set("Postdata", postData);
				// Per-pass state is reset so each pass reports only its own columns.
				this.collectingColumns = true;
				seenNames.clear();
				columnNames.clear();
				columnTypes.clear();
				dataWriter = new DataWriter();
				buildColumnRows(context, processProp);
				// Together these two checks advance type by one step per pass: source, then
				// relationship, then destination. Their order matters, because testing source
				// first would move relationship on to destination in the same pass.
				if (relationship) {
					if (Strings.textEquals(processProp.get("type"), "relationship"))  {
						processProp.set("type", "destination");
					}
				}
				if (relationship) {
					if (Strings.textEquals(processProp.get("type"), "source"))  {
						processProp.set("type", "relationship");
					}
				}
			}
			// Cleared so no pass type stays behind in the shared parameters.
			processProp.set("type", "");
		} catch(Exception e) {
			throw ErrorFactory.create("Metadata", Strings.toText(e));
		}
		
	}

	@Override
	public void onResult(QueryContext context) throws QueryException {
		DataItem props = context.getCurrentRow();
		if (!Strings.isNullOrEmpty(props.get("@error"))) {
			throw ErrorFactory.create("Metadata",
					props.get("@error") + ": " + props.get("@message"));
		} else {
			Vector values = props.getValues();
			ParseBuffer buffer = (ParseBuffer)resultParser.getBuffer();
			int lastIndex = values.size() - 1;
			if (values.size() > 0) {
				List types = buffer.getColumnTypes();
				Iterator keys = props.getMap().keySet().iterator();
				while(keys.hasNext()) {
					String key = (String)keys.next();
					int index = props.indexOf(key);
					if (this.dataWriter == null){
						dataWriter = new DataWriter();
					}
					if (index < lastIndex) {
						// At rowScanDepth 0 or below, every column is typed string, no sample
						// values are kept, and only the first non-empty row supplies names.
						if (rowScanDepth <= 0){
							this.dataWriter.setType(key, "string");
							if (this.collectingColumns && this.seenNames.add(key)) {
								this.columnNames.add(key);
							}
						}else {
							recordValue(key, values.get(index), index, types);	
						}
					}
				}
				this.collectingColumns = false;
			}
			buffer.clear();
		}
	}

	/**
	 * The first time a key is seen while collecting, it is registered with its mapped server type
	 * taken from the same position. Its value is always added as a sample, unquoted first when it
	 * starts with a quote. A key that first appears after the first row gets samples but no column
	 * entry.
	 */
	private void recordValue(String key, Object aValue, int anIndex, List<String> types) {
		if (this.collectingColumns && !this.seenNames.contains(key)) {
			this.columnNames.add(key);
			this.seenNames.add(key);
			String neo4jType = Strings.unquote(types.get(anIndex), true);
			this.columnTypes.put(key, mapType(neo4jType));
		}
		if (Strings.toText(aValue).startsWith("\"")){
			this.dataWriter.addValue(key, Strings.unquote(Strings.toText(aValue), false));
		}else{
			this.dataWriter.addValue(key, Strings.toText(aValue));
		}
	}

	/**
	 * For example, on the source pass with alias index 2 a key name yields ColumnName source_name,
	 * TableType source and InternalTableAlias source2. A node table has an empty type, so the same
	 * key yields name, node and node2.
	 */
	private void buildColumnRows(QueryContext queryContext, DataItem props) throws  QueryException {
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("/results/data/row");
		keys.add("/results/data");
		keys.add("/errors");
		this.resultParser = new ResultParser();
		this.resultParser.init(props, this, keys, null, 2);
		this.resultParser.parse(queryContext);
		String sourceType = props.get("type");
		String relationshipName = props.get("relationship");
		// The relationship pass gets no Id_ column. Node passes, source and destination included,
		// get Id_ at position 0 as the key column.
		boolean hasIdColumn = !Strings.textEquals(props.get("type"), "relationship");
		if (hasIdColumn) {
			this.columnNames.add(0, "Id_");
			if (serverVersion >= 6) {
				columnTypes.put("Id_", "string");
				dataWriter.setType("Id_", "string");
			} else {
				columnTypes.put("Id_", "integer");
				dataWriter.setType("Id_", "integer");
			}
		}
		String internalName;
		String[] names = Strings.toStringArray(Strings.toText(this.columnNames));
		String columnName;
		for (int i = 0; i < names.length; i++) {
			internalName = names[i];
			queryContext.setOutputValue("TableName", props.get("tablename"));
			
			columnName = (hasTablePrefix(sourceType) ? sourceType + "_" : "") + internalName;

			queryContext.setOutputValue("ColumnName", columnName);
			
			queryContext.setOutputValue("internalcolumnname", internalName);
			
			queryContext.setOutputValue("other:InternalTable", props.get("InternalTableName"));
			
			queryContext.setOutputValue("other:TableType",
					Strings.isNullOrEmpty(sourceType) ? "node" : sourceType);
			
			queryContext.setOutputValue("other:InternalTableAlias",
					(Strings.isNullOrEmpty(sourceType) ? "node" : sourceType)
							+ props.get("aliasIndex"));

			queryContext.setOutputValue("other:Relationship",
					Strings.isNullOrEmpty(relationshipName) ? "" : relationshipName);

			// Uses the server's type when one was recorded, otherwise whatever DataWriter infers
			// from the sample values.
			String dataTypeName = Strings.isNullOrEmpty(this.columnTypes.get(internalName))
					? this.dataWriter.detectType(internalName)
					: this.columnTypes.get(internalName);

			queryContext.setOutputValue("DataTypeName", dataTypeName);
			String isKey = "false";
			if(internalName.equals("Id_")) {
				isKey = "true";
			}
			// Only "Id_" is marked as key, and only the key is not nullable.
			queryContext.setOutputValue("IsKey", isKey);
			queryContext.setOutputValue("IsNullable", isKey.equals("true") ? "false" : "true");
			queryContext.writeRow();
		}
	}
	
	private boolean hasTablePrefix(String sourceType) {
		if (Strings.isNullOrEmpty(sourceType)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Creates the AliasCounter on first use in a session and stores it under InternalTableAlias.
	 * Relationship and node tables advance separate counters, and the call returns the new value.
	 */
	private int nextAliasIndex(GraphConnection connection, boolean incrementIndex) {
		Attributes attributes = (Attributes) connection.getSessionAttributes();
		AliasCounter aliasCounter;
		if (attributes.getAttribute("InternalTableAlias") == null) {
			aliasCounter = new AliasCounter();
			attributes.setAttribute("InternalTableAlias", aliasCounter);
		} else {
			aliasCounter = (AliasCounter) attributes.getAttribute("InternalTableAlias");
		}

		if (incrementIndex) {
			aliasCounter.incrementRelationshipIndex();
			return aliasCounter.getRelationshipIndex();
		}
		aliasCounter.incrementNodeIndex();
		return aliasCounter.getNodeIndex();
	}
	
	/**
	 * Maps localtime to time, localdatetime to datetime and duration to string; any other type
	 * name passes through unchanged.
	 */
	public String mapType(String neo4jType) {
		String aType = neo4jType;
		if (Strings.textEquals(neo4jType, "localtime")) {
			aType = "time";
		} else if (Strings.textEquals(neo4jType, "localdatetime")) {
			aType = "datetime";
		} else if (Strings.textEquals(neo4jType, "duration")) {
			aType = "string";
		}
		return aType;
	}
}
