/*
 * Turns SQL text or a parsed query into a statement object bound to a driver connection. The
 * text-based createStatement first lets a registered plugin factory take over, optionally doubles
 * backslashes, then parses. Command type 1 yields one statement, a single unparsed statement or a
 * MultiStatement over each parsed query, and command type 4 yields a procedure call. Each parsed
 * query goes through the query-based overload, which picks a statement class from an ordered chain
 * of checks on the query's clauses and the connection's settings. It then attaches connection and
 * query, sets flag 1 and prepares the statement when the connection prepares eagerly or flag bit
 * 0x2 is clear.
 */
package WeldeTix;

public class SqlStatementFactory
  implements StatementFactory
{
  @Override
  public BaseStatement createStatement(DriverConnection connection, int commandType, String sql)
    throws Exception
  {
    BaseStatement statement = null;

    // A plugin factory registered under ProviderSetting.StatementFactory takes precedence; if it
    // returns null, the built-in logic runs.
    StatementFactory customFactory = (StatementFactory)PluginRegistry.instance.lookup(ProviderSetting.StatementFactory, null);
    if (customFactory != null) {
      statement = customFactory.createStatement(connection, commandType, sql);
      if (statement != null) {
        return statement;
      }
    }

    boolean rawMode = connection.isRawStatementMode();

    // Double every backslash when the SQL text is not already escaped
    if ((!connection.getBooleanProperty("EscapedSQL", true)) && (sql != null))
    {
      // For example C:\dir becomes C:\\dir; a missing EscapedSQL counts as true, so this runs only
      // when the property is set to false.
      StringBuilder escaped = new StringBuilder();
      for (int i = 0; i < sql.length(); i++)
      {
        char c = sql.charAt(i);

        if (c == '\\') {
          escaped.append('\\');
        }
        escaped.append(c);
      }
      sql = escaped.toString();
    }

    ParsedQuery query = null;
    ParserOptions parserOptions = connection.getParserOptions();
    // Command type 1 is plain SQL; with unparsed SQL allowed and ParseSql turned off, the whole
    // text is kept as one UNPARSED query instead of being parsed.
    if (commandType == 1) {
      ParsedQuery[] queries;
      if ((connection.allowsUnparsedSql()) && (!connection.getBooleanSetting(ProviderSetting.ParseSql, true)))
      {
        queries = new ParsedQuery[1];
        queries[0] = new ParsedQuery(sql, null, QueryKind.UNPARSED);
      } else {
        queries = ParsedQuery.parseAll(sql, parserOptions);
      }
      // An empty parse result leaves statement null and ends in the invalid-statement error below.
      if (queries.length == 1) {
        query = queries[0];
        statement = createStatement(connection, queries[0]);
      }
      else if (queries.length > 1) {
        // Several statements go out as one unparsed query only when the connection both supports
        // multistatements and allows unparsed SQL; otherwise each is built on its own and the
        // first becomes the reported query.
        if ((connection.supports("multistatements")) && (connection.allowsUnparsedSql())) {
          query = new ParsedQuery(sql, null, QueryKind.UNPARSED);
          statement = createStatement(connection, query);
        }
        else {
          query = queries[0];

          BaseStatement[] statements = new BaseStatement[queries.length];
          for (int i = 0; i < statements.length; i++) {
            statements[i] = createStatement(connection, queries[i]);
          }
          statement = new MultiStatement(connection, statements);
        }
      }
    }
    else if (commandType == 4) {
      // Command type 4 is a procedure call: text wrapped in braces has them stripped and is parsed
      // as a call, so "{call p(1)}" parses "call p(1)"; other text is kept whole as an SP query.
      statement = new ProcedureStatement();
      if ((sql != null) && (sql.length() > 2) && (sql.trim().startsWith("{")) && (sql.endsWith("}")))
      {
        query = ParsedQuery.parseProcedureCall(sql.substring(sql.indexOf('{') + 1, sql.length() - 1).trim(), parserOptions);
      }
      else query = new ParsedQuery(sql, null, QueryKind.SP); 
    }
    // Any other command type ends here, as does type-1 text that produced no statement.
    if (statement == null) {
      throw ErrorFactory.create("CDataStatement", "Invalid statement for the command type specified. " + sql, new Object[0]);
    }

    // Parse errors are thrown only outside raw mode, when unparsed SQL is not allowed, and for
    // queries that are neither native nor procedure calls.
    if ((!rawMode) && (!connection.allowsUnparsedSql()) && (!(query.getStatement() instanceof NativeQuery)) && (query != null) && (query.getParseError() != null) && (query.getKind() != QueryKind.SP))
    {
      throw query.getParseError();
    }

    // Whichever branch built it, the statement gets the connection, query and command type here,
    // even though the overload has already set connection and query.
    statement.setConnection(connection);
    statement.query = query;
    statement.commandType = commandType;

    return statement;
  }

  @Override
  public BaseStatement createStatement(DriverConnection connection, ParsedQuery query)
    throws Exception
  {
    return createStatement(connection, query, false);
  }

  public BaseStatement createStatement(DriverConnection connection, ParsedQuery query, boolean forceUpdateable) throws Exception
  {
    boolean rawMode = connection.isRawStatementMode();
    boolean allowUpdategrams = connection.getBooleanProperty("allowupdategrams", false);

    BaseStatement statement = null;

    StatementFactory customFactory = (StatementFactory)PluginRegistry.instance.lookup(ProviderSetting.StatementFactory, null);
    // A plugin-built statement skips the chain below but is still flagged and prepared like the
    // built-in ones.
    if ((customFactory != null) && 
      (statement = customFactory.createStatement(connection, query)) != null) {
      statement.setFlags(1);
      if ((connection.isEagerPrepare()) || ((statement.getFlags() & 0x2) == 0))
      {
        statement.prepare();
      }

      return statement;
    }

    // The first matching check wins. Updategrams (when allowed), transactions the connection
    // doesn't handle itself, SHOW, DESCRIBE and similar commands, and schema-table SELECTs are all
    // placed before raw mode and ordinary statement types.
    if ((allowUpdategrams) && (query.getUpdategram() != null))
      statement = new UpdategramStatement();
    else if ((query.getTransaction() != null) && (!connection.getBooleanSetting(ProviderSetting.SupportTransaction, false)))
      statement = new TransactionStatement();
    else if (query.getShow() != null)
      statement = new ShowStatement();
    else if (query.getDescribe() != null)
      statement = new DescribeStatement();
    else if (query.getExplain() != null)
      statement = new ExplainStatement();
    else if (query.getSet() != null)
      statement = new SetStatement();
    else if (query.getUse() != null)
      statement = new UseStatement();
    else if (query.getKill() != null)
      statement = new KillStatement();
    else if (hasSchemaRef(connection, query))
      statement = new SchemaQueryStatement();
    else if (rawMode)
      statement = new RawModeStatement();
    else
    {
      // Table types are checked first: a select-only table wins over an updateable one, and
      // forceUpdateable turns any query not on a select-only table into an UpdateableStatement.
      if (isSelectOnly(query))
        statement = new SelectOnlyStatement();
      else if ((isUpdateable(query)) || (forceUpdateable))
        statement = new UpdateableStatement();
      else if (query.getCache() != null)
        statement = new CacheStatement();
      else if (query.getReplicate() != null)
        statement = new ReplicateStatement();
      else if (query.getSelect() != null)
      {
        // A SELECT with INTO, a table-less SCOPE_IDENTITY call, or the dual table when
        // IncludeDualTable is on each get their own class; any other SELECT is a plain
        // SelectStatement.
        if (query.getSelect().hasIntoClause()) {
          statement = new SelectIntoStatement();
        } else if (isScopeIdentityQuery(query, query.getSelect().getTableName())) {
          statement = new ScopeIdentityStatement();
        } else if ((connection.getBooleanProperty("IncludeDualTable", false)) && (SpecialTables.isDualTable(null, null, query.getSelect().getTableName())))
        {
          statement = new DualTableStatement();
        } else {
          statement = new SelectStatement();
        }
      }
      else if (query.getInsert() != null)
        statement = new InsertStatement();
      else if (query.getUpdate() != null)
        statement = new UpdateStatement();
      else if (query.getDelete() != null)
        statement = new DeleteStatement();
      else if (query.getUpsert() != null)
        statement = new UpsertStatement();
      else if (query.getMerge() != null)
        statement = new MergeStatement();
      else if (query.getDrop() != null)
        statement = new DropStatement();
      else if (query.getAlter() != null)
        statement = new AlterStatement();
      else if (query.getTruncate() != null)
        statement = new TruncateStatement();
      else if (query.getCreate() != null)
      {
        // Only a CREATE whose object type matches LOCAL VIEW becomes a local view; every other
        // CREATE is a CreateStatement.
        if (Strings.textEquals(query.getCreate().getObjectType(), "LOCAL VIEW")) {
          statement = new LocalViewStatement();
        }
        else
          statement = new CreateStatement();
      }
      else if (query.getGetDeleted() != null)
        statement = new GetDeletedStatement();
      else if (connection.getBooleanProperty("autocache", false))
        statement = new CacheStatement();
      else if (query.isProcedureCall())
        statement = new ProcedureStatement();
      else if ((query.getCreateView() != null) || (query.getDropView() != null))
        statement = new LocalViewStatement();
      else if ((connection.allowsUnparsedSql()) || ((query.getStatement() instanceof NativeQuery)))
        statement = new NativeQueryStatement();
      else if (query.getCommand() != null) {
        statement = new CommandStatement();
      }

    }

    // When no branch matched, the query's own error is rethrown if it has one; otherwise a generic
    // invalid-statement error carrying the SQL text is thrown.
    if (statement == null) {
      if (query.error != null)
        throw query.error;

      throw ErrorFactory.create("CDataStatement", "Invalid statement for the command type specified. " + query.getSql(), new Object[0]);
    }

    statement.setConnection(connection);
    statement.setQuery(query);
    statement.setFlags(1);

    if ((connection.isEagerPrepare()) || ((statement.getFlags() & 0x2) == 0)) {
      statement.prepare();
    }
    return statement;
  }

  /**
   * True only for a SELECT whose resolved table has a non-empty name that SpecialTables recognises
   * as a schema table, given its catalog and schema.
   */
  private static boolean hasSchemaRef(DriverConnection connection, ParsedQuery query)
  {
    if (query.getSelect() != null) {
      TableRef table = query.getSelect().getTable();
      if (table != null) {
        table = table.resolve();
        String tableName = table.getName();
        if (Strings.isNullOrEmpty(tableName)) {
          return false;
        }
        return SpecialTables.isSchemaTable(table.getCatalog(), table.getSchema(), tableName);
      }
    }
    return false;
  }

  /**
   * Matches a SELECT with an empty-string table name and exactly one item, a function call whose
   * name is SCOPE_IDENTITY in any letter case.
   */
  private static boolean isScopeIdentityQuery(ParsedQuery query, String tableName)
  {
    return (tableName != null) && (tableName.equals("")) && (query.getSelect() != null) && (query.getSelect().getSelectItems().size() == 1) && ((query.getSelect().getSelectItems().get(0) instanceof FunctionCall)) && (((Term)query.getSelect().getSelectItems().get(0)).getName().toUpperCase().equals("SCOPE_IDENTITY"));
  }

  /**
   * Both table-type checks read the statement's table name and answer false when there is no
   * statement or no name.
   */
  private static boolean isSelectOnly(ParsedQuery query)
  {
    if (query.getStatement() == null) {
      return false;
    }
    String tableName = query.getStatement().getTableName();

    return (tableName != null) && (TableTypes.isSelectOnlyTable(tableName));
  }

  private static boolean isUpdateable(ParsedQuery query) {
    if (query.getStatement() == null) {
      return false;
    }
    String tableName = query.getStatement().getTableName();

    return (tableName != null) && (TableTypes.isUpdateableTable(tableName));
  }
}
