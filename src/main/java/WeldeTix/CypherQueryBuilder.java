/*
 * Translates a parsed SQL SELECT into one Cypher query string, using the table and column metadata
 * read from the graph connection in the context. buildQuery walks the base table and its chain of
 * joins recursively and writes one MATCH per table. Only the outermost call then adds WITH, WHERE,
 * the CALL subquery blocks, RETURN, ORDER BY, SKIP and LIMIT. The walk fills shared instance
 * state: the WITH variable list, the join conditions and a separate buffer of CALL blocks.
 * Subquery predicates write their CALL blocks into that buffer while WHERE is built, so the buffer
 * is appended after WHERE. The rebind helpers point an inner query's references at a renamed table
 * when its alias collides with an outer one.
 */
package WeldeTix;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CypherQueryBuilder implements Translator {
	/**
	 * Patterns used to rewrite date, time and timestamp literals into the strings passed to
	 * Cypher's DATE(), TIME() and DATETIME(); the date-time pattern writes a literal T between
	 * date and time and ends with a zone offset.
	 */
	private static String dateFormat = "yyyy-MM-dd";
	private static String dateTimeFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static String timeFormat = "HH:mm:ss";
	/**
	 * Regex metacharacters escaped when a LIKE pattern becomes a Cypher regex. % and _ are left
	 * out so they can become wildcards, and backslash is left out so a backslash the user put
	 * before a wildcard survives until replaceUnescaped.
	 */
	private static Pattern specialChars = Pattern.compile("[\\{\\}\\(\\)\\[\\]\\.\\+\\*\\?\\^\\$\\|]");
	private QueryContext context;
	/**
	 * Output column aliases, in RETURN order. They are rebuilt by each buildReturn call, so they
	 * describe whichever RETURN was written last.
	 */
	public ArrayList<String> returnAliases;
	private ArrayList<String> returnExpressions;
	/**
	 * Maps an output column key to its zero-based position in the RETURN list. The key is the
	 * lower-cased alias for a property, the alias as written for a function, and the property name
	 * or "alias.property" for star expansion.
	 */
	public HashMap<String, Integer> columnIndex;
	/**
	 * Set by the outermost buildQuery call and read by buildReturn for its DISTINCT flag,
	 * including when buildReturn writes a subquery's RETURN.
	 */
	SelectQuery query;
	/**
	 * Holds the CALL{...} blocks that appendCondition writes for subquery predicates, in the order
	 * they are met.
	 */
	private StringBuilder subqueries = new StringBuilder();
	/**
	 * Join ON conditions gathered from every joined table during the recursive walk; buildWhere
	 * ANDs them in front of the query's own WHERE.
	 */
	ArrayList<Expression> extraFilters = new ArrayList<Expression>();
	/**
	 * Variables bound by the MATCH clauses. They are carried through WITH into the main query and
	 * into each CALL block, and are checked for alias collisions with subquery tables.
	 */
	ArrayList<String> withVariables;
	private GraphConnection connection;
	/**
	 * Stays 0 unless setNeo4jVersion is called, so idFunction returns "id" by default.
	 */
	private int neo4jVersion;

	/**
	 * The graph connection is taken from the context attribute "connection" and is used for every
	 * table and column lookup.
	 */
	public CypherQueryBuilder(QueryContext context) throws QueryException{
		this.context = context;
		this.connection = (GraphConnection)this.context.getAttribute("connection");
	}

	/**
	 * Build query (recursive)
	 */
	protected String buildQuery(QueryRequest models, Source source, boolean postJoin) throws QueryException {
		// The outermost call is the one with postJoin true, so it must run first: it creates the
		// WITH variable list that join calls and subqueries add to.
		if(postJoin){
			this.withVariables = new ArrayList<String>();
		}
		StringBuilder cypher = new StringBuilder();
		boolean relationship = false;
		boolean innerJoins = false;
		boolean crossJoin = false;
		TableRef tableRef;
		// FIRST STEP: PREPARE ALL THE VARIABLES THAT ARE NEEDED IN THE IF-STATEMENTS
		if(!postJoin){
			// In recursive calls the source is a join. Its ON condition is kept for the final
			// WHERE, and a CROSS join turns this table's MATCH into OPTIONAL MATCH.
			JoinedTable joined = (JoinedTable)source;
			tableRef = joined.getTable();
			if (joined.getCondition()!=null) {
				extraFilters.add(joined.getCondition());
			}
			if(joined.getType() == JoinType.CROSS){
				crossJoin = true;
			}
		}else{
			// At the top level the source is the base table and the request is kept for
			// buildReturn.
			this.query = models;
			tableRef = (TableRef)source;
		}
		try{
			// GET TABLE AND COLUMN INFORMATION
			String tableName = tableRef.getName();
			Items tableSelect = models.getSelectItems();

			// ASSERT SOURCE TABLE EXISTS
			TableDescriptor[] tableDesc = connection.getTables(null, null, tableName);
			// Only the first matching descriptor is used afterwards; an empty result stops the
			// build.
			if(tableDesc.length == 0)
				throw ErrorFactory.create("Invalid table", "No table found with table name matching: {0}.", tableName);
			ColumnSet columnSet = connection.getColumns(null, null, tableName);

			// Checks if the table is of label relationship
			if(Strings.areEqual(tableDesc[0].getAttribute("type"), "relationship"))
				relationship = true;

			// ADD VARIABLE TO VARIABLE LIST FOR WITH-CLAUSE
			if(relationship){
				// A relationship table binds three variables, named source, relationship and
				// destination followed by the part of the first column's InternalTableAlias after
				// its first six characters. buildMatch derives the same suffix, so the names
				// written here match the MATCH pattern.
				String rel = columnSet.getColumnAt(0).getProperty("InternalTableAlias").substring(6);
				withVariables.add("source"+rel);
				withVariables.add("relationship"+rel);
				withVariables.add("destination"+rel);
			}else{
				// A node table binds just its quoted alias.
				withVariables.add(QueryUtils.quote(tableRef.getAlias()));
			}
			// BUILD MATCH CLAUSE
			cypher.append(buildMatch(tableRef, tableRef.getAlias(), columnSet, relationship, crossJoin));

			// INNER QUERY FOR SUBQUERY GOES HERE
			if(tableRef.isJoined()){
				// Recurses into the next join, which adds its own MATCH and variables. The result
				// is that innerJoins marks the RETURN aliases to be prefixed with their table
				// alias.
				cypher.append(buildQuery(models,tableRef.getJoin(),false));
				// HAVE TO SIGNAL THIS QUERY IS POST-JOIN
				innerJoins = true;
			}

			// BUILD REMAINING CLAUSES
			if(postJoin){
				// buildWhere runs before the subquery buffer is appended because appendCondition
				// fills that buffer while writing WHERE. It also runs before buildReturn because
				// each subquery's RETURN overwrites returnAliases and columnIndex, so the outer
				// RETURN has to be written last.
				cypher.append(buildWith(withVariables));
				cypher.append(buildWhere(models.getWhere(), extraFilters, tableRef, columnSet));
				cypher.append(subqueries);
				cypher.append(buildReturn(tableRef, tableSelect, innerJoins));
				cypher.append(buildOrderBy(models.getOrderBy()));
				cypher.append(buildSkip(models.getOffset()));
				cypher.append(buildLimit(models.getLimit()));
			}         

		}catch(Exception ex){
			// Every failure in the block, including the "Invalid table" error above, is rethrown
			// as a "Select" error carrying only the original message.
			throw ErrorFactory.create("Select", Strings.messageOf(ex), new Object[0]);
		}
		return cypher.toString();
	}

	/**
	 * Handle MATCH tableName where tableName is a relationship.
	 * Example:
	 * MATCH (source_tbl)-[rel_tbl]->(dest_tbl)
	 * 
	 * Handle MATCH tableName where tableName is a node.
	 * Example:
	 * MATCH (tbl)
	 */
	private String buildMatch(TableRef tableReference, String tableAlias, ColumnSet columnSet, boolean isRelationship, boolean crossJoin) throws QueryException {
		StringBuilder cypher = new StringBuilder();
		// CROSS joins and NOT IN subqueries use OPTIONAL MATCH, so an outer row with no matching
		// pattern is kept with null variables instead of being dropped.
		String match = crossJoin ? "OPTIONAL MATCH(" : "MATCH(";
		if(!isRelationship){
			cypher.append(match).append(QueryUtils.quote(tableAlias)).append(":").append(QueryUtils.quote(tableReference.getName())).append(")");
		}else{
			// The table name splits into source label, relationship type and destination label,
			// giving for example MATCH(sourceR:src)-[relationshipR:rel]->(destinationR:dst) for
			// suffix R. The variable names are written unquoted and the labels quoted.
			String rel = columnSet.getColumnAt(0).getProperty("InternalTableAlias").substring(6);
			String[] labels = QueryUtils.splitName(tableReference.getName());
			String source = labels[0];
			String relationship = labels[1];
			String dest = labels[2];

			// SOURCE NODE
			cypher.append(match).append("source"+rel).append(":").append(QueryUtils.quote(source)).append(")");

			// RELATIONSHIP
			cypher.append("-");
			cypher.append("[").append("relationship"+rel).append(":").append(QueryUtils.quote(relationship)).append("]");
			cypher.append("->");

			// DESTINATION NODE
			cypher.append("(").append("destination"+rel).append(":").append(QueryUtils.quote(dest)).append(")");
		}
		// Each clause ends with one space so clauses can be concatenated directly.
		cypher.append(" ");
		return cypher.toString();
	}

	/**
	 * Writes the variables comma-separated with no spaces, for example WITH a,b , so that later
	 * clauses and CALL blocks can see them.
	 */
	private String buildWith(ArrayList<String> variables){
		StringBuilder cypher = new StringBuilder();
		cypher.append("WITH ");
		for(int i = 0; i < variables.size(); i++){
			if(i>0)
				cypher.append(",");
			cypher.append(variables.get(i));
		}
		cypher.append(" ");
		return cypher.toString();
	}

	/**
	 * Handle all WHERE conditions.
	 */
	private String buildWhere(Expression condition, ArrayList<Expression> extraFilters,TableRef tableRef, ColumnSet columnSet) throws Exception{
		StringBuilder cypher = new StringBuilder();
		// Check if table reference includes extra filters
		if (extraFilters!=null && extraFilters.size()>0) {
			// Join conditions come first. They are written with no column set, so each property is
			// resolved against its own table in buildExpression.
			cypher.append("WHERE ");
			// Build filters based on the expression tree
			for (int i = 0; i < extraFilters.size(); i++) {
				Expression exp = extraFilters.get(i);
				if (i > 0) {
					cypher.append(" AND ");
				}
				// A null column set also sends a comparison into the join path of appendCondition,
				// which pairs value lists element by element.
				appendCondition(exp, null, tableRef, cypher);
			}
			if (condition!=null) {
				// A subquery predicate writes nothing into this buffer, only a CALL block
				// elsewhere, so adding AND before it would leave a dangling connector.
				if (!containsSubquery(condition)) {
					cypher.append(" AND ");
				}
				appendCondition(condition, columnSet, tableRef, cypher);
			}	
			cypher.append(" ");
		}
		else if (condition!=null) {
			// For a condition that is only a subquery predicate, WHERE is omitted because nothing
			// would follow it.
			if (!containsSubquery(condition)) {
				cypher.append("WHERE ");
			}
			appendCondition(condition, columnSet, tableRef, cypher);
			cypher.append(" ");
		}
		return cypher.toString();
	}

	/**
	 * True for a subquery predicate, or for an OR or NOT whose operands hold one. An AND node
	 * returns false without looking at its children.
	 */
	private boolean containsSubquery(Expression exp) {
		if (exp instanceof LogicalPredicate) {
			// An AND's children are checked where the AND is written
			if (((LogicalPredicate) exp).getOperator()==LogicalOp.And) {
				return false;
			}
			else if (containsSubquery(((LogicalPredicate) exp).getRight()) || containsSubquery(((LogicalPredicate) exp).getLeft())) {
				return true;
			}
		}
		else if (exp instanceof SubqueryPredicate) {
			return true;
		}
		else if (exp instanceof NotPredicate) {
			return containsSubquery(((NotPredicate) exp).getOperand());
		}
		return false;
	}

	/**
	 * Append expression to query. Expression can be Comparison or
	 * LogicalPredicate. This method will traverse the tree of
	 * expression and create the query in phases. Recursion is used.
	 */
	private void appendCondition(Expression expression, ColumnSet columnSet, TableRef tableRef, StringBuilder cypher) throws QueryException {
		// Walks the condition tree. Comparisons are written inline, while subquery predicates
		// produce CALL blocks in the subqueries buffer and leave nothing in the inline text.
		if (expression instanceof LogicalPredicate) {
			LogicalOp op = ((LogicalPredicate) expression).getOperator();
			if (op == LogicalOp.And) {
				// Traverse left-hand side expressions
				appendCondition(((LogicalPredicate) expression).getLeft(), columnSet, tableRef, cypher);

				// Stylistic spacing
				cypher.append(" ");

				// Handle and statement spacing
				if (!containsSubquery(((LogicalPredicate) expression).getRight()) && !containsSubquery(((LogicalPredicate) expression).getLeft())) {
					// AND is written only when neither side holds a subquery. For a = 1 AND x IN
					// (SELECT ...), the text becomes "a = 1 " and the membership test moves into a
					// CALL block.
					cypher.append(op.toString()).append(" ");
				}	

				// Traverse right-hand side expressions
				appendCondition(((LogicalPredicate) expression).getRight(), columnSet, tableRef, cypher);
			}
			// An OR with no subquery on either side is written in full. Otherwise only one side is
			// written: the right when it holds a subquery, otherwise the left.
			if (op == LogicalOp.Or) {
				// OR LOGIC AS OPTIMISED AS POSSIBLE
				if (!containsSubquery(((LogicalPredicate) expression).getRight()) && !containsSubquery(((LogicalPredicate) expression).getLeft())) {
					// Parenthesised, so an OR under an AND keeps its meaning
					cypher.append("(");
					appendCondition(((LogicalPredicate) expression).getLeft(), columnSet, tableRef, cypher);

					// Handle OR statement spacing
					cypher.append(" ").append(op.toString()).append(" ");

					// Traverse right-hand side expressions
					appendCondition(((LogicalPredicate) expression).getRight(), columnSet, tableRef, cypher);
					cypher.append(")");
				}
				else if (containsSubquery(((LogicalPredicate) expression).getRight())) {
					// Traverse right-hand side expressions
					appendCondition(((LogicalPredicate) expression).getRight(), columnSet, tableRef, cypher);
				}
				else {
					// Traverse left-hand side expressions
					appendCondition(((LogicalPredicate) expression).getLeft(), columnSet, tableRef, cypher);
				}
			}
		}
		else if (expression instanceof SubqueryPredicate) {
			// An inner alias already used by the outer query gets an underscore suffix. For
			// example, an inner p becomes p_, and its WHERE is rebound to the renamed table before
			// use.
			SubqueryPredicate subquery = (SubqueryPredicate) expression;
			Condition newCondition;
			boolean collision = false;
			boolean relationship = false;
			// NOT IN is run as an optional match followed by an IS NULL check on the inner value.
			boolean notIn = subquery.getOperator() == CompareOp.NOT_IN;
			try{
				SelectQuery innerSelect = subquery.getQuery();
				// withVariables stores quoted names, so the alias is quoted before the lookup.
				if(withVariables.contains(QueryUtils.quote(innerSelect.getTable().getAlias()))){
					collision = true;
					innerSelect.setTable(new TableRef(innerSelect.getTable().getName(), innerSelect.getTable().getAlias()+"_"));
				}
				String tableName = innerSelect.getTable().getName();
				TableDescriptor[] tableDesc = connection.getTables(null, null, tableName);
				if(tableDesc.length == 0)
					throw ErrorFactory.create("Invalid table", "No table found with table name matching: {0}.", tableName);
				ColumnSet innerColumnSet = connection.getColumns(null, null, tableName);
				// The first inner select item, bound to the (possibly renamed) inner table.
				Expression innerValue = rebindExpression(innerSelect.getTable(), innerSelect.getSelectItems().get(0));

				if(subquery.getExpression() instanceof ValueList){
					// Row-value IN requires as many outer values as inner select items. With (a,
					// b) IN (SELECT x, y ...), the pairs a = x AND b = y are written in the CALL
					// block.
					int outerCount = ((ValueList)subquery.getExpression()).getValues().length;
					int innerCount = subquery.getQuery().getSelectItems().size();
					if(outerCount!=innerCount)
						throw ErrorFactory.create("NestedQuery", "Incorrect query. Unequal number of attributes in outer and inner query.", new Object[0]);
					ValueList outerValues = rebindList(tableRef, (ValueList)subquery.getExpression());
					// The outer values stay bound to the outer table and the inner select items to
					// the inner one. IN and NOT IN both turn into =, so membership becomes a
					// per-row equality inside the CALL block.
					newCondition = new Comparison(outerValues, normalizeOperator(subquery.getOperator()), rebindList(innerSelect.getTable(), toValueList(subquery.getQuery().getSelectItems())));

				}
				else{
					// A single outer value is compared only with the first inner select item.
					Expression outerValue = rebindExpression(tableRef, subquery.getExpression());
					newCondition = new Comparison(outerValue, normalizeOperator(subquery.getOperator()), innerValue);
				}
				// The inner query's own WHERE is ANDed after the membership comparison. When the
				// alias was renamed, the rebound copy is used so its properties name the new
				// alias.
				if(subquery.getQuery().getWhere()!=null){
					if(collision){
						// rebindQuery changes the inner query in place, so its select items and
						// ordering also refer to the renamed table from here on.
						ResolvedQuery newQuery = rebindQuery(subquery.getQuery(), innerSelect.getTable());
						newCondition = new LogicalPredicate(newCondition, LogicalOp.And, newQuery.getWhere());	
					}else{
						newCondition = new LogicalPredicate(newCondition, LogicalOp.And, subquery.getQuery().getWhere());
					}

				}
				if(Strings.areEqual(tableDesc[0].getAttribute("type"), "relationship"))
					relationship = true;

				// BUILD SUBQUERY
				subqueries.append("CALL{");	
				// Each block imports the outer variables through WITH, matches the inner table and
				// filters with no column set, so properties resolve per table.
				subqueries.append(buildWith(withVariables));
				subqueries.append(buildMatch(innerSelect.getTable(), innerSelect.getTable().getAlias(), innerColumnSet, relationship, notIn));
				subqueries.append(buildWhere(newCondition, null, innerSelect.getTable(), null));
				// NOT IN keeps the outer row only when the optional match found no equal inner row,
				// which leaves the compared inner value null.
				if(notIn){
					subqueries.append("WITH * WHERE ").append(buildExpression(innerValue, null, innerSelect.getTable())).append(" IS NULL ");
				}
				// DISTINCT, so an outer row that several inner rows equal is kept once.
				subqueries.append(buildReturn(innerSelect.getTable(), innerSelect.getSelectItems(), false).replaceFirst("^RETURN (DISTINCT )?", "RETURN DISTINCT "));
				// A block is closed with a trailing space so the next block or clause can follow
				// it directly.
				subqueries.append("} ");

			}catch(Exception ex){
				// Errors inside subquery translation are rethrown as "NestedQuery" errors carrying
				// the original message.
				throw ErrorFactory.create("NestedQuery", Strings.messageOf(ex), new Object[0]);
			}

		}
		else if (expression instanceof NotPredicate) {
			// NOT wraps its operand in parentheses. A subquery operand gives NOT() here, because
			// its test is written into a CALL block.
			cypher.append("NOT(");
			appendCondition(((NotPredicate) expression).getOperand(), columnSet, tableRef, cypher);
			cypher.append(")");
		}
		else {
			// With no column set (join conditions and subquery blocks), both sides are written
			// through buildExpression, which looks up each property's own table.
			if (columnSet==null) {
				CompareOp op = ((Comparison) expression).getOperator();
				Expression leftExpression = ((Comparison) expression).getLeft();
				Expression rightExpression = ((Comparison) expression).getRight();
				// Two value lists are compared position by position and joined with AND. The
				// operator symbol is written without surrounding spaces.
				if (leftExpression instanceof ValueList && rightExpression instanceof ValueList) {
					Expression[] list1 = ((ValueList) leftExpression).getValues();
					Expression[] list2 = ((ValueList) rightExpression).getValues();
					for (int i = 0; i < list1.length; i++) {
						if (i > 0) {
							cypher.append(" AND ");
						}
						// LHS operand
						cypher.append(buildExpression(list1[i], columnSet, tableRef));
						
						// OPERATOR SYMBOL
						if (Strings.isNullOrEmpty(operatorSymbol(op))) {
							throw ErrorFactory.create("AttributeBuilder", "The following function is not supported: {0}.", op.toString());
						}
						cypher.append(operatorSymbol(op));
						
						// RHS operand
						cypher.append(buildExpression(list2[i], columnSet, tableRef));
					}
				}
				else {
					// LHS operand
					cypher.append(buildExpression(leftExpression, columnSet, tableRef));
					
					// OPERATOR SYMBOL
					if (Strings.isNullOrEmpty(operatorSymbol(op))) {
						throw ErrorFactory.create("AttributeBuilder", "The following function is not supported: {0}.", op.toString());
					}
					cypher.append(operatorSymbol(op));
					
					// RHS operand
					cypher.append(buildExpression(rightExpression, columnSet, tableRef));
				}
			}
			else if (((Comparison) expression).getLeft() instanceof FunctionCall || ((Comparison) expression).getRight() instanceof FunctionCall) {
				// A comparison involving a function writes both sides as expressions, without
				// literal conversion, with single spaces around the operator.
				cypher.append(buildExpression(((Comparison) expression).getLeft(), columnSet, tableRef));
				if (Strings.isNullOrEmpty(operatorSymbol(((Comparison) expression).getOperator()))) {
					throw ErrorFactory.create("AttributeBuilder", "The following function is not supported: {0}.", ((Comparison) expression).getOperator().toString());
				}
				cypher.append(" ").append(operatorSymbol(((Comparison) expression).getOperator()));
				cypher.append(" ").append(buildExpression(((Comparison) expression).getRight(), columnSet, tableRef));
			}
			else {
				// Use the ColumnSet of the table the compared property belongs to
				ColumnSet newColumnSet = resolveColumns(expression, columnSet);

				// resolveComparison fills these operands. leftOp.value is then used as the column
				// name, and rightOp holds the compared value and its type.
				Operand leftOp = new Operand();
				Operand rightOp = new Operand();
				CompareOp op = ((Comparison) expression).getOperator();
				// The column set comes from resolveColumns, so a property of another table is
				// resolved against that table's columns.
				Resolver.resolveComparison((Comparison) expression, leftOp, rightOp, newColumnSet, op, null);

				// LHS operand; Cypher writes NOT IN as NOT x IN [...]
				cypher.append(op == CompareOp.NOT_IN ? "NOT " : "").append(buildExpression(((Comparison) expression).getLeft(), newColumnSet, tableRef));

				// OPERATOR SYMBOL

				if (op == CompareOp.LIKE) {
					// LIKE becomes a regex match. For example, a%_b becomes ^a.*.b$, with
					// backslashes and quotes escaped for the Cypher string.
					cypher.append(" ").append("=~").append(" '").append(escapeString(toRegex(rightOp.value))).append("'");	
				}
				else if(op == CompareOp.IN || op == CompareOp.NOT_IN){
					// The list literal is typed by the left column's SQL type, so date values in
					// an IN list are rewritten like single date comparisons.
					cypher.append(" IN ").append(buildLiteralList(newColumnSet.getColumn(leftOp.value).getSqlType(), (ValueList)((Comparison)expression).getRight()));
				}
				else {
					if(!Strings.isNullOrEmpty(operatorSymbol(op))){
						cypher.append(" ").append(operatorSymbol(op)).append(" ");
						// The column type is checked before the operand type. A string compared
						// with a DATE column, for example, becomes DATE('yyyy-MM-dd') rather than
						// a quoted string.
						if(rightOp.type != Resolver.OperandType.NULL){
							// Date
							if(newColumnSet.getColumn(leftOp.value).getSqlType() == Types.DATE){
								cypher.append("DATE('").append(DateTimes.parse(rightOp.value).format(dateFormat)).append("')");

								// Time
							}else if(newColumnSet.getColumn(leftOp.value).getSqlType() == Types.TIME){
								cypher.append("TIME('").append(DateTimes.parse(rightOp.value).format(timeFormat)).append("')");

								// DateTime
							}else if(newColumnSet.getColumn(leftOp.value).getSqlType() == Types.TIMESTAMP){
								cypher.append("DATETIME('").append(DateTimes.parse(rightOp.value).format(dateTimeFormat)).append("')");

								// String
							}else if(rightOp.type == Resolver.OperandType.STRING){
								cypher.append("'").append(escapeString(rightOp.value)).append("'");

								// Number or Boolean
							}else if(rightOp.type == Resolver.OperandType.NUMBER || rightOp.type == Resolver.OperandType.BOOLEAN){
								cypher.append(rightOp.value);

								// Everything else
							}else{
								cypher.append(rightOp.value);
							}
						}else{
							cypher.append("NULL");
						}
					}else {
						// SUPPORT FOR IS NULL AND IS NOT NULL
						if(op == CompareOp.IS || op == CompareOp.IS_NOT){
							cypher.append(" ").append(op.toString()).append(" ").append("NULL");
						}
						// IS NOT EMPTY AND IS EMPTY
						else if(Strings.isNullOrEmpty(rightOp.value)){
							// Operators with no Cypher symbol end up here. An empty right value
							// gets its own message and anything else is reported as not
							// implemented.
							throw ErrorFactory.create("AttributeBuilder", "Filtering by null or empty is not supported by Neo4j", new Object[0]);
						} else {
							throw new QueryException("", op.toString()+" NOT YET IMPLEMENTED");
						}
					}
				}
			}
		}
	}

	/**
	 * Build select.
	 * 
	 * Example:
	 * RETURN [DISTINCT] outer.INTERNAL_ALIAS1 as INTERNAL_ALIAS1, inner.INTERNAL_ALIAS2 as INTERNAL_ALIAS2 
	 */
	private String buildReturn(TableRef tableRef, Items<Term> tableSelect,
			boolean postJoin) throws QueryException {
		// Builds the RETURN clause and, as a side effect, resets and refills returnExpressions,
		// returnAliases and columnIndex.
		StringBuilder cypher = new StringBuilder();
		// Lists for holding data info for output rows
		returnExpressions = new ArrayList<String>();
		returnAliases = new ArrayList<String>();
		columnIndex = new HashMap<String, Integer>();
		// Build all return values
		TableRef tableReference = null;
		for(int i=0; i < tableSelect.size(); i++){	
			// A function's table is taken from its first argument, which is assumed to be a Term.
			// Items with no table fall back to the current table.
			if(tableSelect.get(i) instanceof FunctionCall){
				tableReference = ((Term) ((FunctionCall) tableSelect.get(i)).getArguments().get(0)).getTable(); 
			}else{
				tableReference = tableSelect.get(i).getTable();
			}
			if(tableReference == null)
				tableReference = tableRef;
			boolean isRelationship = false;
			String columnAlias = "";
			String columnExpression = "";
			String rowIndexName = "";
			// A star expands to every column of the named table, in column set order.
			if(tableSelect.get(i) instanceof StarExpr){
				ColumnSet tempColumnSet = Resolver.getColumnSet(this.context, tableSelect.get(i).getTableName());
				int ncolumns = tempColumnSet.getColumns().length;
				for(int j = 0; j < ncolumns; j++){
					ColumnInfo columnInfo = tempColumnSet.getColumnAt(j);
					// Check if relationship
					isRelationship = !Strings.isNullOrEmpty(columnInfo.getProperty("Relationship")) && !Strings.isNullOrEmpty(columnInfo.getProperty("TableType"));
					// A relationship column reads from its InternalTableAlias variable, and its
					// alias is prefixed with TableType and an underscore so that columns of the
					// same name on different parts of the pattern stay apart.
					columnExpression = (isRelationship ? columnInfo.getProperty("InternalTableAlias") : QueryUtils.quote(tableReference.getAlias())) + "." + QueryUtils.quote(columnInfo.getProperty("internalcolumnname"));
					String property = (isRelationship ? columnInfo.getProperty("TableType")+"_" : "") + columnInfo.getProperty("internalcolumnname");
					// After joins, aliases become table alias plus property. For alias t and
					// property name, the alias is the quoted t_name and the index key is t.name.
					if(postJoin){
						columnAlias = QueryUtils.quote(tableReference.getAlias()+"_"+property);
						rowIndexName = tableReference.getAlias()+"."+property;
					}else{
						columnAlias = QueryUtils.quote(property);
						rowIndexName = property;
					}
					returnExpressions.add(columnExpression);
					returnAliases.add(columnAlias);
					// size() before put gives consecutive zero-based positions: 0, 1, 2 for the
					// first three columns.
					columnIndex.put(rowIndexName, columnIndex.size());
				}
			}
			// Check if specific property type
			else if(tableSelect.get(i) instanceof PropertyRef){
				// A named property must exist in its table's column set, otherwise the build stops
				// with a "Select" error.
				ColumnSet tempColumnSet = Resolver.getColumnSet(this.context, tableReference.getName());
				String property = tableSelect.get(i).getName();
				if(!tempColumnSet.hasColumn(property))
					throw ErrorFactory.create("Select", "No column found with column name matching: {0}.", property);
				ColumnInfo columnInfo = tempColumnSet.getColumn(property);
				if(!Strings.isNullOrEmpty(columnInfo.getProperty("Relationship")) && !Strings.isNullOrEmpty(columnInfo.getProperty("TableType"))){
					isRelationship = true;
				}
				columnExpression = (isRelationship ? columnInfo.getProperty("InternalTableAlias") : QueryUtils.quote(tableReference.getAlias())) + "." + QueryUtils.quote(columnInfo.getProperty("internalcolumnname"));
				// If USER chooses ALIAS
				property = tableSelect.get(i).getAlias();
				// The output alias is the select item's alias, not the internal column name.
				columnAlias = QueryUtils.quote(property);
				returnExpressions.add(columnExpression);
				returnAliases.add(columnAlias);
				// PropertyRef keys are stored in lower case; function aliases below keep their
				// case.
				columnIndex.put(property.toLowerCase(), columnIndex.size());
			}
			// Check if aggregate type
			else if(tableSelect.get(i) instanceof FunctionCall){
				ColumnSet tableColumnSet = Resolver.getColumnSet(this.context, tableReference.getName());
				// Function items are rendered through buildFunction against the function's own
				// table.
				columnExpression = buildFunction((FunctionCall)tableSelect.get(i), tableColumnSet, tableReference);
				String property = tableSelect.get(i).getAlias();
				columnAlias = QueryUtils.quote(property);
				returnExpressions.add(columnExpression);
				returnAliases.add(columnAlias);
				columnIndex.put(property, columnIndex.size());
			} 
		}
		// Build cypher return
		cypher.append("RETURN ");
		// If DISTINCT
		if(this.query.isDistinct()){
			// DISTINCT follows the outer request, even when the RETURN is written for a subquery
			// block.
			cypher.append("DISTINCT ");
		}
		// If COLUMNS
		for(int i = 0; i < returnExpressions.size(); i++){
			if(i > 0)
				cypher.append(", ");
			// Expressions whose text contains Id_ return the graph element id instead of a
			// property. For example, v.someId_col becomes id(v) with the variable taken before the
			// first dot.
			if((returnExpressions.get(i).contains("Id_"))){
				cypher.append(idFunction()).append("(").append(returnExpressions.get(i).substring(0, returnExpressions.get(i).indexOf("."))).append(") as ").append(returnAliases.get(i));
			}else{
				cypher.append(returnExpressions.get(i)).append(" as ").append(returnAliases.get(i));
			}
		}
		cypher.append(" ");
		return cypher.toString();
	}

	/**
	 * Orders by the quoted item name, which can match a column alias written by buildReturn. Each
	 * item is ASC unless marked descending.
	 */
	private String buildOrderBy(Items<OrderItem> orderBy) {
		StringBuilder cypher = new StringBuilder();
		if (orderBy.size() > 0) {
			cypher.append("ORDER BY ");
			for (int i = 0; i < orderBy.size(); i++) {
				if (i > 0) {
					cypher.append(" , ");
				}
				OrderItem item = orderBy.get(i);
				cypher.append(QueryUtils.quote(item.getName())).append(" ");
				if (SortDirection.Desc == item.getDirection()) {
					cypher.append("DESC");
				}
				else {
					cypher.append("ASC");
				}
			}
			cypher.append(" ");
		}
		return cypher.toString();
	}

	/**
	 * SKIP and LIMIT are omitted for zero or negative values.
	 */
	private String buildSkip(int skip){
		String cypher = "";
		if (skip>0) {
			cypher = "SKIP " + skip + " ";
		}
		return cypher;
	}

	private String buildLimit(int limit){
		String cypher = "";
		if(limit>0){
			cypher = "LIMIT " + limit + " ";
		}
		return cypher;
	}

	/**
	 * Wraps the inner select items as a ValueList so they can be paired position by position with
	 * an outer value list.
	 */
	private ValueList toValueList(Items<Term> terms) {
		Expression[] list = new Expression[terms.size()];
		for (int i = 0; i < terms.size(); i++) {
			list[i] = terms.get(i);
		}
		return new ValueList(list);
	}

	/**
	 * Builds a new list with each PropertyRef bound to the given table. Other values are kept as
	 * they are.
	 */
	private ValueList rebindList(TableRef tableRef, ValueList valueList) {
		Expression[] list = valueList.getValues();
		Expression[] newList = new Expression[list.length];
		for (int i = 0; i < list.length; i++) {
			newList[i] = rebindExpression(tableRef, list[i]);
		}
		return new ValueList(newList);
	}

	/**
	 * Only property references are rebound, into a new PropertyRef; literals and functions are
	 * returned unchanged.
	 */
	private Expression rebindExpression(TableRef tableRef, Expression exp) {
		if (exp instanceof PropertyRef) {
			return new PropertyRef(tableRef, ((PropertyRef)exp).getName(), ((PropertyRef)exp).getAlias());
		}
		return exp;
	}

	/**
	 * Renders a property, function or literal; any other expression type gives an empty string.
	 */
	private String buildExpression(Expression exp, ColumnSet columnSet, TableRef tableReference) throws QueryException {
		String s = "";
		if (exp instanceof PropertyRef) {
			// Bind an unqualified property to the current table
			if (((PropertyRef) exp).getTable()==null) {
				// An unqualified property is bound to the current table before lookup, so its
				// alias is used as the Cypher variable.
				exp = new PropertyRef(tableReference, ((PropertyRef) exp).getName(), ((PropertyRef) exp).getAlias());
			}
			// Without a column set, the property's own table is looked up, which lets join
			// conditions mix tables.
			if (columnSet==null) {
				columnSet = Resolver.getColumnSet(this.context, ((PropertyRef) exp).getTable().getName());
			}
			ColumnInfo columnInfo = columnSet.getColumn(((PropertyRef) exp).getName());
			String tableAlias = tableReference.getAlias();
			if (((PropertyRef) exp).getTable()!=null) {
				tableAlias = ((PropertyRef)exp).getTable().getAlias();
			}
			// Id_ columns are rendered as the element id of their variable rather than as a
			// property.
			if(columnInfo.getProperty("internalcolumnname").contains("Id_")){
				s = s + idFunction() +"(" + columnRef(columnInfo, tableAlias) + ")";
			}else{
				s = s + columnRef(columnInfo, tableAlias) + "." + QueryUtils.quote(columnInfo.getProperty("internalcolumnname"));
			}
		}
		if (exp instanceof FunctionCall) {
			if (columnSet==null) {
				// For a function without a column set, the table comes from its first argument,
				// which must be a PropertyRef here.
				columnSet = Resolver.getColumnSet(this.context, ((PropertyRef) ((FunctionCall) exp).getArguments().get(0)).getTableName());
			}
			s = buildFunction((FunctionCall) exp, columnSet, tableReference);
		}
		// Literal text is returned as resolved: strings quoted and escaped, NULL as NULL.
		if (exp instanceof Literal) {
			// Literal text is returned as resolved: strings quoted and escaped, NULL as NULL.
			Operand op = new Operand();
			Resolver.resolveLiteral((Literal) exp, op);
			s = op.value;

		}
		return s;
	}

	private String buildFunction(FunctionCall function, ColumnSet columnSet, TableRef tableReference) throws QueryException {
		Items terms = function.getArguments();
		// A literal first argument is taken as an infix operator between the next two arguments.
		// The arguments (+, a, b) render as a + b.
		if(terms.get(0) instanceof Literal){
			return buildExpression((Expression)terms.get(1), columnSet, tableReference) + " " + ((Literal) terms.get(0)).getText() + " " + buildExpression((Expression)terms.get(2), columnSet, tableReference);
		}

		// Only the first Term argument is used. A star gives name(*), a nested call gives
		// name(inner), and a property gives name(var.prop) or name(id(var)).
		for (Object obj : terms) {
			if(!(obj instanceof Term)){
				continue;
			}
			else{
				Term term = (Term) obj;
				if(term instanceof StarExpr){
					return function.getName()+"(*)";
					// IF NESTED FUNCTION
				}else if(term instanceof FunctionCall){
					String nestedStr = buildFunction((FunctionCall)term, columnSet, tableReference);
					return function.getName()+"("+nestedStr+")";
				}else{
					// Column names are looked up in lower case.
					ColumnInfo columnInfo = columnSet.getColumn((term).getName().toLowerCase());
					if(columnInfo.getProperty("internalcolumnname").contains("Id_")){
						return function.getName()+"("+idFunction()+"("+columnRef(columnInfo, tableReference.getAlias())+"))";
					}else{
						return function.getName()+"("+columnRef(columnInfo, tableReference.getAlias())+"."+QueryUtils.quote(columnInfo.getProperty("internalcolumnname"))+")";
					}
				}
			}
		}

		// Reached only when no argument is a Term.
		throw ErrorFactory.create("Aggregate", "The following function is not supported: {0}.", function.getName());
	}

	/**
	 * Picks the Cypher variable for a column. A relationship column uses its InternalTableAlias,
	 * and any other column uses the quoted table alias.
	 */
	private String columnRef(ColumnInfo columnInfo, String tableAlias) {
		if(!Strings.isNullOrEmpty(columnInfo.getProperty("Relationship")) && !Strings.isNullOrEmpty(columnInfo.getProperty("TableType"))){
			return columnInfo.getProperty("InternalTableAlias");
		}
		return QueryUtils.quote(tableAlias);
	}

	/**
	 * Methods below are needed by the JOIN queries.
	 * These methods make sure any inner query has equivalent table references.
	 * This is necessary for building valid Cypher queries.
	 */

	private ResolvedQuery rebindQuery(SelectQuery query, TableRef tableReference) {
		// Changes the query in place (select items, WHERE, ORDER BY, GROUP BY), so every reference
		// names the given table, and returns the same object.
		Items<Term> selectItems = query.getSelectItems();
		for (int i = 0; i < selectItems.size(); i++) {
			Term newTerm = rebindTerm(selectItems.get(i), tableReference);
			selectItems.set(i, newTerm);
		}
		if (query.getWhere()!=null) {
			query.setWhere((Condition) rebindCondition(query.getWhere(), tableReference));
		}
		if (query.getOrderBy()!=null) {
			query.setOrderBy(rebindOrder(query.getOrderBy(),tableReference));
		}
		if(query.getGroupBy()!=null){
			rebindGroupBy(query.getGroupBy(), tableReference);
		}
		return query;
	}
	
	/**
	 * Replaces each grouping term in place with its rebound form.
	 */
	private void rebindGroupBy(Items<Expression> groupBy, TableRef tableReference) {
		for (int i = 0; i < groupBy.size(); i++) {
			Term newTerm = rebindTerm((Term) groupBy.get(i), tableReference);
			groupBy.set(i, newTerm);
		}
	}

	/**
	 * Only ordering items whose expression is a Term are replaced. Direction, null ordering and
	 * position are copied over.
	 */
	private Items<OrderItem> rebindOrder(Items<OrderItem> orderBy, TableRef tableReference) {
		for (int i = 0; i < orderBy.size(); i++) {
			OrderItem o = orderBy.get(i);
			if (o.getExpression() instanceof Term) {
				Term newTerm = rebindTerm((Term) o.getExpression(), tableReference);
				OrderItem newO = new OrderItem(newTerm, o.getDirection(), o.getNullOrdering(), o.getPosition());
				orderBy.set(i, newO);
			}
		}
		return orderBy;
	}

	/**
	 * Properties and stars get new objects bound to the table. Functions are changed in place
	 * through their first argument, recursing into nested functions.
	 */
	private Term rebindTerm(Term term, TableRef tableReference) {
		if (term instanceof PropertyRef) {
			return new PropertyRef(tableReference, term.getName(), term.getAlias());
		}
		else if (term instanceof FunctionCall) {
			Items list = ((FunctionCall) term).getArguments();
			if (list.get(0) instanceof PropertyRef) {
				PropertyRef prop = (PropertyRef) list.get(0);
				list.set(0, new PropertyRef(tableReference, prop.getName(), prop.getAlias()));
			}
			else if (list.get(0) instanceof FunctionCall) {
				Term t = rebindTerm((Term) list.get(0), tableReference);
				list.set(0, t);
			}
			return term;
		}
		else if (term instanceof StarExpr) {
			return new StarExpr(tableReference);
		}
		return term;
	}

	/**
	 * Rebuilds logical, NOT and comparison nodes with rebound terms. A subquery predicate has only
	 * its outer expression rebound, not its inner query.
	 */
	private Expression rebindCondition(Expression expression, TableRef tableReference) {
		if (expression instanceof LogicalPredicate) {

			// Traverse left-hand side expressions
			Expression newLeft = rebindCondition(((LogicalPredicate) expression).getLeft(), tableReference);

			// Traverse right-hand side expressions
			expression = new LogicalPredicate(newLeft, ((LogicalPredicate) expression).getOperator(), rebindCondition(((LogicalPredicate) expression).getRight(), tableReference));
		}
		else if (expression instanceof SubqueryPredicate) {
			SubqueryPredicate subquery = (SubqueryPredicate) expression;
			// Value list elements are replaced inside the array returned by getValues, and the
			// same predicate object is kept.
			if (subquery.getExpression() instanceof ValueList) {
				Expression[] list = ((ValueList) subquery.getExpression()).getValues();
				for (int i = 0; i < list.length; i++) {
					if (list[i] instanceof Term) {
						Expression newE = rebindTerm((Term) list[i], tableReference);
						list[i] = newE;
					}
				}
			} else if (subquery.getExpression() instanceof Term) {
				Expression newE = rebindTerm((Term) subquery.getExpression(), tableReference);
				expression = new SubqueryPredicate(newE, subquery.getQuery(), subquery.getQuantifier(), subquery.getOperator());
			}
		}
		else if (expression instanceof NotPredicate) {
			expression = new NotPredicate(rebindCondition(((NotPredicate) expression).getOperand(), tableReference));
		}
		else {
			// Any other node is treated as a comparison. Term operands are rebound and other
			// operands are kept.
			Comparison comparison = (Comparison) expression;
			Expression left = comparison.getLeft();
			Expression right = comparison.getRight();
			if (left instanceof Term) {
				left = rebindTerm((Term) left, tableReference);
			}
			if (right instanceof Term) {
				right = rebindTerm((Term) right, tableReference);
			}
			expression = new Comparison(left, comparison.getOperator(), right);
		}
		return expression;
	}

	/**
	 * Renders an IN list as a Cypher list literal. Every element is formatted by the left column's
	 * SQL type, not by its own type, and each value must be a Literal.
	 */
	private String buildLiteralList(int dataType, ValueList list) throws QueryException {
		Expression[] values = list.getValues();
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (Expression value : values) {
			// The builder holds only "[" (length 1) before the first element, so commas start from
			// the second element: [1,2,3].
			if (builder.length()>1) {
				builder.append(",");
			}
			Literal literal = (Literal)value;
			if (dataType==Types.DATE) {
				builder.append("DATE('").append(DateTimes.parse(literal.getText()).format(dateFormat)).append("')");
			}
			else if(dataType==Types.TIME){
				builder.append("TIME('").append(DateTimes.parse(literal.getText()).format(timeFormat)).append("')");	
			}
			else if(dataType==Types.TIMESTAMP){
				builder.append("DATETIME('").append(DateTimes.parse(literal.getText()).format(dateTimeFormat)).append("')");	
			}
			else {
				// Outside date and time columns, string literals are quoted and escaped, and other
				// literals are written from their value.
				if (literal.getDataType().getBaseType()==ValueType.STRING) {
					builder.append("'").append(escapeString(literal.getText())).append("'");
				}
				else {
					builder.append(literal.getValue());
				}
			}
		}
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Returns null for operators with no Cypher symbol. Callers treat that as unsupported, and
	 * LIKE is handled before any lookup.
	 */
	private String operatorSymbol(CompareOp op) {
		switch (op) {
		case EQUAL: return "=";
		case NOT_EQUAL: return "<>";
		case BIGGER_EQUAL: return ">=";
		case SMALLER_EQUAL: return "<=";
		case SMALLER: return "<";
		case BIGGER: return ">";
		case IS: return "IS";
		case IS_NOT: return "IS NOT";
		case IN: return "IN";
		case NOT_IN: return "NOT IN";
		}
		return null;
	}

	/**
	 * IN and NOT IN become equality because subquery membership is tested as a per-row equality
	 * inside the CALL block.
	 */
	private CompareOp normalizeOperator(CompareOp op) {
		switch (op) {
		case EQUAL: return CompareOp.EQUAL;
		case IN: return CompareOp.EQUAL;
		case NOT_IN: return CompareOp.EQUAL;
		}
		return op;
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the backslash added before a quote is
	 * not doubled again. For example, it's becomes it\'s and a\b becomes a\\b.
	 */
	private String escapeString(String original) {
		String escaped = original;
		escaped = escaped.replace("\\", "\\\\");
		escaped = escaped.replace("'", "\\'");
		return escaped;
	}

	/**
	 * Converts a LIKE pattern to an anchored regex: metacharacters are escaped, % becomes .* and _
	 * becomes . (for example, a.b% becomes ^a\.b.*$).
	 */
	private String toRegex(String original) {
		String regex = escapeRegex(original);
		// % is replaced before _, and the inserted .* holds no underscore, so the second pass does
		// not touch it.
		regex = replaceUnescaped(regex, "%", ".*");
		regex = replaceUnescaped(regex, "_", ".");
		regex = "^" + regex + "$";
		return regex;
	}

	/**
	 * Each matched metacharacter is prefixed with a backslash; $0 in the replacement is the whole
	 * match.
	 */
	private String escapeRegex(String original) {
		return specialChars.matcher(original).replaceAll("\\\\$0");
	}

	/**
	 * Replaces target with replacement unless the first occurrence of backslash plus target is
	 * escaped by an odd run of backslashes.
	 */
	private String replaceUnescaped(String source, String target, String replacement) {
		//Count number of prev escapings
		int cnt = 0;
		// idx is -1 when no backslash precedes any target. In that case the loop below does not
		// run and the plain replace at the end is used.
		int idx = source.indexOf("\\" + target);
		int start = idx;

		// Counts consecutive backslashes ending just before the target, walking left from idx.
		while (start >= 0 && source.substring(start, start + 1).equals("\\")) {
			cnt++;
			start--;
		}

		//escaped if odd number of \ found
		if (cnt % 2 > 0) {
			// For a\%b, the backslash run has length 1, so the left part a is rewritten, the
			// escaped pair is written as a plain %, and the right part b is processed recursively,
			// giving a%b.
			String left = source.substring(0, idx);
			String right = source.substring(idx + 2);
			right = replaceUnescaped(right, target, replacement);
			return (left.replace(target, replacement)) + target + right;
		}     
		// With no odd-escaped occurrence, every target is replaced.
		return source.replace(target, replacement);
	}

	/**
	 * Finds the right column set if comparison is between 
	 * a propertyref on one side and constant value on other side
	 */
	private ColumnSet resolveColumns(Expression expression, ColumnSet columnSet) throws QueryException{
		// Only a comparison between a property and a literal, in either order, can switch column
		// sets. Everything else keeps the column set it was given.
		ColumnSet resolvedColumnSet = columnSet;

		if(expression instanceof Comparison){

			Expression lhs = ((Comparison) expression).getLeft();
			Expression rhs = ((Comparison) expression).getRight();

			if(lhs instanceof PropertyRef && rhs instanceof Literal){
				String tableAlias = ((PropertyRef)lhs).getTableName();
				// The column set is reloaded when the property's table name differs from the first
				// table name in the current set.
				if(!(Strings.areEqual(tableAlias, columnSet.getTableName(0)))){
					resolvedColumnSet = Resolver.getColumnSet(this.context, tableAlias);
				}
			}
			else if(lhs instanceof Literal && rhs instanceof PropertyRef){
				String tableAlias = ((PropertyRef)rhs).getTableName();
				if(!(Strings.areEqual(tableAlias, columnSet.getTableName(0)))){
					resolvedColumnSet = Resolver.getColumnSet(this.context, tableAlias);
				}
			}
		}

		return resolvedColumnSet;
	}

	/**
	 * Versions 6 and up use elementId and lower versions use id, for every place a column name
	 * contains Id_.
	 */
	private String idFunction() {
		if (this.neo4jVersion >= 6) {
			return "elementId";
		}
		return "id";
	}

	/**
	 * Releases nothing; the connection taken from the context is left open.
	 */
	@Override
	public void close() throws Exception {
	}
	
	/**
	 * Must be called before building for elementId to be used.
	 */
	public void setNeo4jVersion(int neo4jVersion) {
		this.neo4jVersion = neo4jVersion;
	}
}
