/*
 * The SQL parser and what it found in one statement: its kind, the parsed statement (a SELECT with
 * its names bound to their tables, or another kind of statement) and the parse error, if any.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one statement's results: instances come only from Parser.parseStatement or from the
 * failure paths below, which set error after construction, so a successful parse leaves error
 * null.
 */
public class ParsedQuery {
  /**
   * Words that stop an implicit alias: after a select item or table, the next token becomes its
   * alias unless it is one of these, a comma, or the end of the statement (a table also stops at
   * ")").
   */
  private static final List<String> RESERVED = Arrays.asList("WHERE", "JOIN", "INNER", "LEFT", "RIGHT",
      "CROSS", "OUTER", "ON", "GROUP", "ORDER", "LIMIT", "OFFSET", "UNION", "FROM", "AS", "INTO");
  /**
   * Leading words mapped to a QueryKind through QueryKind.valueOf, so each entry must match a
   * constant name exactly, or valueOf throws IllegalArgumentException.
   */
  private static final List<String> KINDS = Arrays.asList("INSERT", "UPDATE", "DELETE", "UPSERT", "MERGE",
      "DROP", "ALTER", "TRUNCATE", "CREATE", "SHOW", "DESCRIBE", "EXPLAIN", "SET", "USE", "KILL", "CACHE",
      "REPLICATE", "GETDELETED");

  private final String sql;
  private final ResolvedQuery statement;
  private final QueryKind kind;
  QueryException error;

  public ParsedQuery(String sql, ResolvedQuery statement, QueryKind kind) {
    this.sql = sql;
    this.statement = statement;
    this.kind = kind;
  }

  /** Parses every statement of the text; statements are split at semicolons outside quotes. */
  public static ParsedQuery[] parseAll(String sql, ParserOptions options) {
    List<ParsedQuery> queries = new ArrayList<ParsedQuery>();
    for (String part : split(sql)) {
      try {
        queries.add(new Parser(part).parseStatement());
      } catch (QueryException e) {
        ParsedQuery failed = new ParsedQuery(part, null, QueryKind.UNPARSED);
        failed.error = e;
        queries.add(failed);
      }
    }
    return queries.toArray(new ParsedQuery[0]);
  }

  /** Parses the text of a {call ...} escape: the procedure name and its arguments. */
  public static ParsedQuery parseProcedureCall(String text, ParserOptions options) {
    try {
      return new Parser(text).parseStatement();
    } catch (QueryException e) {
      ParsedQuery failed = new ParsedQuery(text, null, QueryKind.SP);
      failed.error = e;
      return failed;
    }
  }

  /**
   * Tracks one open quote character at a time, so a semicolon inside '...', "..." or `...` stays
   * in the current part. Parts are trimmed, and empty ones are dropped, so "a;;b" gives [a, b].
   */
  private static List<String> split(String sql) {
    List<String> parts = new ArrayList<String>();
    if (sql == null) {
      return parts;
    }
    StringBuilder current = new StringBuilder();
    char quote = 0;
    for (char c : sql.toCharArray()) {
      if (quote != 0) {
        // Only the opening character closes the quote. A doubled quote such as 'it''s' closes and
        // at once reopens, so the text stays in one part.
        quote = (c == quote) ? 0 : quote;
      } else if (c == '\'' || c == '"' || c == '`') {
        quote = c;
      } else if (c == ';') {
        if (current.toString().trim().length() > 0) {
          parts.add(current.toString().trim());
        }
        current.setLength(0);
        // Skips the append below, so the semicolon itself never reaches any part.
        continue;
      }
      current.append(c);
    }
    // Keeps the text after the last semicolon, which has no terminator of its own.
    if (current.toString().trim().length() > 0) {
      parts.add(current.toString().trim());
    }
    return parts;
  }

  public String getSql() {
    return sql;
  }

  public QueryKind getKind() {
    return kind;
  }

  public ResolvedQuery getStatement() {
    return statement;
  }

  public QueryException getParseError() {
    return error;
  }

  /**
   * For SELECT, parseStatement stores the SelectQuery that parseQuery returned, so the cast holds
   * there; for any other kind, of gives null.
   */
  public SelectQuery getSelect() {
    return (SelectQuery) of(QueryKind.SELECT);
  }

  private ResolvedQuery of(QueryKind k) {
    // Returns null unless the kind matches, so getInsert on a DELETE gives null. A matching kind
    // with no stored statement gets a fresh empty ResolvedQuery.
    return kind == k ? (statement == null ? new ResolvedQuery() : statement) : null;
  }

  public ResolvedQuery getUpdategram() { return of(QueryKind.UPDATEGRAM); }
  public ResolvedQuery getTransaction() { return of(QueryKind.TRANSACTION); }
  public ResolvedQuery getShow() { return of(QueryKind.SHOW); }
  public ResolvedQuery getDescribe() { return of(QueryKind.DESCRIBE); }
  public ResolvedQuery getExplain() { return of(QueryKind.EXPLAIN); }
  public ResolvedQuery getSet() { return of(QueryKind.SET); }
  public ResolvedQuery getUse() { return of(QueryKind.USE); }
  public ResolvedQuery getKill() { return of(QueryKind.KILL); }
  public ResolvedQuery getCache() { return of(QueryKind.CACHE); }
  public ResolvedQuery getReplicate() { return of(QueryKind.REPLICATE); }
  public ResolvedQuery getInsert() { return of(QueryKind.INSERT); }
  public ResolvedQuery getUpdate() { return of(QueryKind.UPDATE); }
  public ResolvedQuery getDelete() { return of(QueryKind.DELETE); }
  public ResolvedQuery getUpsert() { return of(QueryKind.UPSERT); }
  public ResolvedQuery getMerge() { return of(QueryKind.MERGE); }
  public ResolvedQuery getDrop() { return of(QueryKind.DROP); }
  public ResolvedQuery getAlter() { return of(QueryKind.ALTER); }
  public ResolvedQuery getTruncate() { return of(QueryKind.TRUNCATE); }
  public ResolvedQuery getCreate() { return of(QueryKind.CREATE); }
  public ResolvedQuery getGetDeleted() { return of(QueryKind.GETDELETED); }
  public ResolvedQuery getCreateView() { return of(QueryKind.CREATE_VIEW); }
  public ResolvedQuery getDropView() { return of(QueryKind.DROP_VIEW); }
  public ResolvedQuery getCommand() { return of(QueryKind.COMMAND); }

  /**
   * True only for EXEC, EXECUTE or CALL parsed successfully; the SP kind from a failed
   * parseProcedureCall does not count.
   */
  public boolean isProcedureCall() {
    return kind == QueryKind.PROCEDURE;
  }

  /** Recursive-descent parser over the tokens of one statement. */
  private static class Parser {
    private final String sql;
    private final List<String> tokens = new ArrayList<String>();
    /**
     * Index of the next token. peek returns "" once pos passes the end, and every check treats ""
     * as end of input.
     */
    private int pos = 0;
    // The tables of the SELECT being parsed, in FROM and JOIN order, for binding column names.
    private List<TableRef> scope = new ArrayList<TableRef>();

    /**
     * Splits the text into tokens. Whitespace and "--" comments up to the newline are dropped.
     * Quoted text stays one token with its delimiters. Words run over letters, digits and _@#$. A
     * word starting with a digit also takes dots, so "3.14" is one token. The operators <=, >=, !=
     * and <> are single tokens, and any other character is a token of its own. For example, "t.a
     * >= 1.5" gives t, ., a, >=, 1.5.
     */
    Parser(String sql) throws QueryException {
      this.sql = sql;
      int i = 0;
      while (i < sql.length()) {
        char c = sql.charAt(i);
        int start = i;
        if (Character.isWhitespace(c)) {
          i++;
          continue;
        } else if (c == '-' && sql.startsWith("--", i)) {
          while (i < sql.length() && sql.charAt(i) != '\n') i++;
          continue;
        } else if (c == '\'' || c == '"' || c == '`' || c == '[') {
          char close = c == '[' ? ']' : c;
          i++;
          while (true) {
            if (i >= sql.length()) throw error("Unterminated quoted text");
            if (sql.charAt(i) == close) {
              // A doubled closing character is an escape that keeps the token going, as in
              // 'it''s'; this is not done for ].
              if (i + 1 < sql.length() && sql.charAt(i + 1) == close && close != ']') { i += 2; continue; }
              break;
            }
            i++;
          }
          // Steps past the closing character so the substring keeps both delimiters.
          i++;
        } else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$') {
          boolean number = Character.isDigit(c);
          while (i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || "_@#$".indexOf(sql.charAt(i)) >= 0
              || (number && sql.charAt(i) == '.'))) i++;
        } else if ((c == '<' || c == '>' || c == '!') && i + 1 < sql.length() && (sql.charAt(i + 1) == '=' || (c == '<' && sql.charAt(i + 1) == '>'))) {
          i += 2;
        } else {
          i++;
        }
        tokens.add(sql.substring(start, i));
      }
    }

    private QueryException error(String message) {
      // The message carries the whole statement text after the specific problem.
      return ErrorFactory.create("Parse", "{0} in the SQL statement: {1}", message, sql);
    }

    private String peek() {
      return pos < tokens.size() ? tokens.get(pos) : "";
    }

    private boolean at(String word) {
      return peek().equalsIgnoreCase(word);
    }

    private boolean accept(String word) {
      if (at(word)) {
        pos++;
        return true;
      }
      return false;
    }

    private void expect(String word) throws QueryException {
      if (!accept(word)) throw error("Expected " + word + " but found '" + peek() + "'");
    }

    private String identifier() throws QueryException {
      String t = peek();
      // Accepts bare words and " ` [ quoted names, but not '...' strings. Keywords are not checked
      // here, so a word such as FROM can be taken as a name.
      if (t.isEmpty() || !(Character.isLetter(t.charAt(0)) || "_@#$\"`[".indexOf(t.charAt(0)) >= 0)) {
        throw error("Expected a name but found '" + t + "'");
      }
      pos++;
      return unquoteName(t);
    }

    private static String unquoteName(String t) {
      char c = t.charAt(0);
      if (c == '"' || c == '`' || c == '[') {
        String close = c == '[' ? "]" : String.valueOf(c);
        // Strips the delimiters and collapses doubled closers: "a""b" gives a"b, and [x] gives x.
        return t.substring(1, t.length() - 1).replace(close + close, close);
      }
      return t;
    }

    /**
     * A SELECT, or a query in parentheses, must use up every token, or it fails with "Unexpected".
     * For other statements only the leading word, and for some kinds the target name, are read;
     * the rest is ignored. For example, "DELETE FROM t WHERE x = 1" yields DELETE with table t.
     */
    ParsedQuery parseStatement() throws QueryException {
      String first = peek().toUpperCase();
      if (first.equals("SELECT") || first.equals("(")) {
        SelectQuery select = parseQuery();
        if (pos < tokens.size()) throw error("Unexpected '" + peek() + "'");
        return new ParsedQuery(sql, select, QueryKind.SELECT);
      }
      // Consumes the leading word first, so identifier() and at() below look at what follows it.
      pos++;
      ResolvedQuery statement = new ResolvedQuery();
      QueryKind kind;
      if (first.equals("BEGIN") || first.equals("COMMIT") || first.equals("ROLLBACK")) {
        kind = QueryKind.TRANSACTION;
      } else if (first.equals("EXEC") || first.equals("EXECUTE") || first.equals("CALL")) {
        kind = QueryKind.PROCEDURE;
        // Only the procedure name is read and is stored as the from table; the arguments are not
        // parsed.
        statement.setFrom(new TableRef(identifier(), null));
      } else if (KINDS.contains(first)) {
        kind = QueryKind.valueOf(first);
        // VIEW is only peeked, not consumed.
        if ((first.equals("CREATE") || first.equals("DROP")) && at("VIEW")) {
          kind = first.equals("CREATE") ? QueryKind.CREATE_VIEW : QueryKind.DROP_VIEW;
        } else if (first.equals("CREATE")) {
          // The object type is the next word in upper case, peeked only: "CREATE TABLE t" gives
          // TABLE. LOCAL is consumed and prefixed, so "CREATE LOCAL TEMPORARY" gives "LOCAL
          // TEMPORARY".
          statement.setObjectType(accept("LOCAL") ? "LOCAL " + peek().toUpperCase() : peek().toUpperCase());
        }
        if (first.matches("INSERT|UPDATE|DELETE|UPSERT|MERGE|TRUNCATE")) {
          // At most one of INTO or FROM, or else TABLE, is skipped before the name, which covers
          // "INSERT INTO t", "DELETE FROM t", "TRUNCATE TABLE t" and "UPDATE t".
          if (!accept("INTO") && !accept("FROM")) accept("TABLE");
          statement.setFrom(new TableRef(identifier(), null));
        }
      } else {
        throw error("Unknown statement '" + first + "'");
      }
      return new ParsedQuery(sql, statement, kind);
    }

    private SelectQuery parseQuery() throws QueryException {
      SelectQuery left;
      if (accept("(")) {
        left = parseQuery();
        expect(")");
      } else {
        left = parseSelect();
      }
      // UNION nests to the right: A UNION B UNION ALL C gives Union(A, UNION, Union(B, UNION_ALL,
      // C)).
      if (accept("UNION")) {
        SetOperator op = accept("ALL") ? SetOperator.UNION_ALL : SetOperator.UNION;
        return new UnionQuery(left, op, parseQuery());
      }
      return left;
    }

    private SelectQuery parseSelect() throws QueryException {
      // Each SELECT gets its own scope, and the outer one is restored at the end. This means a
      // subquery in IN (SELECT ...) binds its names to its own tables, and the outer query then
      // keeps its own.
      List<TableRef> outer = scope;
      scope = new ArrayList<TableRef>();
      QueryRequest select = new QueryRequest();
      expect("SELECT");
      select.setDistinct(accept("DISTINCT"));
      // Items come before FROM, so they are bound once FROM is read.
      do {
        parseSelectItem(select.getSelectItems());
      } while (accept(","));
      if (accept("INTO")) {
        select.setInto(identifier());
      }
      if (accept("FROM")) {
        select.setTable(parseTableChain());
      }
      // While the items were parsed the new scope was still empty, so bind did nothing for them;
      // they are bound here. A qualified t.* is bound like a column.
      Items<Term> items = new Items<Term>();
      for (Term term : select.getSelectItems()) {
        // A bare * stands for the columns of every table, in FROM and JOIN order.
        if (term instanceof StarExpr && term.getTable() == null) {
          for (TableRef table : scope) {
            items.add(new StarExpr(table));
          }
        } else {
          bind(term);
          items.add(term);
        }
      }
      // Replaces the contents of the select's own list in place with the expanded and bound items.
      select.getSelectItems().clear();
      select.getSelectItems().addAll(items);
      if (accept("WHERE")) {
        select.setWhere(parseCondition());
      }
      if (accept("GROUP")) {
        expect("BY");
        do {
          select.getGroupBy().add(parseOperand());
        } while (accept(","));
      }
      if (accept("ORDER")) {
        expect("BY");
        do {
          Expression expression = parseOperand();
          // ASC is optional and is consumed after the DESC check. The last argument numbers the
          // items 0, 1, 2 in clause order.
          SortDirection direction = accept("DESC") ? SortDirection.Desc : SortDirection.Asc;
          accept("ASC");
          select.getOrderBy().add(new OrderItem(expression, direction, null, select.getOrderBy().size()));
        } while (accept(","));
      }
      // Read only in the order LIMIT then OFFSET.
      if (accept("LIMIT")) {
        select.setLimit(number());
      }
      if (accept("OFFSET")) {
        select.setOffset(number());
      }
      scope = outer;
      return select;
    }

    /**
     * The finally block moves past the token even on failure. The error message has already read
     * peek() by then. A minus sign is its own token, so a negative value such as -1 fails here.
     */
    private int number() throws QueryException {
      try {
        return Integer.parseInt(peek());
      } catch (NumberFormatException e) {
        throw error("Expected a number but found '" + peek() + "'");
      } finally {
        pos++;
      }
    }

    private void parseSelectItem(Items<Term> items) throws QueryException {
      if (accept("*")) {
        items.add(new StarExpr(null));
        return;
      }
      // Looks ahead for name . * without consuming. identifier() takes the name, and pos += 2
      // skips the dot and star.
      if (pos + 2 < tokens.size() && tokens.get(pos + 1).equals(".") && tokens.get(pos + 2).equals("*")) {
        items.add(new StarExpr(new TableRef(identifier(), null)));
        pos += 2;
        return;
      }
      Expression expression = parseOperand();
      // Only Term operands can be select items; any other expression from parseOperand is rejected
      // here.
      if (!(expression instanceof Term)) throw error("Unexpected '" + peek() + "'");
      Term term = (Term) expression;
      // An explicit AS, or any following token that is not the end, a comma or a RESERVED word, is
      // taken as the alias. So "SELECT a b, c" aliases a as b, while in "SELECT a FROM t" the FROM
      // stops it.
      if (accept("AS") || (!peek().isEmpty() && !peek().equals(",") && !RESERVED.contains(peek().toUpperCase()))) {
        term.setAlias(identifier());
      }
      items.add(term);
    }

    private TableRef parseTableChain() throws QueryException {
      List<TableRef> tables = new ArrayList<TableRef>();
      List<JoinType> types = new ArrayList<JoinType>();
      List<Condition> conditions = new ArrayList<Condition>();
      tables.add(parseTable());
      while (true) {
        JoinType type;
        if (accept("CROSS")) {
          type = JoinType.CROSS;
        } else if (accept("INNER") || at("JOIN")) {
          type = JoinType.INNER;
        } else if (accept("LEFT")) {
          type = JoinType.LEFT;
        } else if (accept("RIGHT")) {
          type = JoinType.RIGHT;
        } else {
          break;
        }
        accept("OUTER");
        expect("JOIN");
        tables.add(parseTable());
        types.add(type);
        conditions.add(type != JoinType.CROSS && accept("ON") ? parseCondition() : null);
      }
      // A JOIN B ON c1 JOIN C ON c2 becomes A joined to (B joined to C).
      TableRef chain = tables.get(tables.size() - 1);
      // With tables [A, B, C], types [INNER, LEFT] and conditions [c1, c2]: step i=1 gives B' = B
      // with Joined(LEFT, C, c2), and step i=0 gives A' = A with Joined(INNER, B', c1). The copies
      // are new objects, while scope still holds the originals from parseTable that the terms are
      // bound to.
      for (int i = tables.size() - 2; i >= 0; i--) {
        TableRef t = tables.get(i);
        chain = new TableRef(t.getCatalog(), t.getSchema(), t.getName(), t.getAlias(),
            new JoinedTable(types.get(i), chain, conditions.get(i)), null, null, null);
      }
      return chain;
    }

    private TableRef parseTable() throws QueryException {
      // Dotted names shift left, keeping the last three parts as catalog, schema and name: "s.t"
      // gives (null, s, t), and "a.b.c.d" gives (b, c, d).
      String[] parts = new String[] {null, null, identifier()};
      while (accept(".")) {
        parts[0] = parts[1];
        parts[1] = parts[2];
        parts[2] = identifier();
      }
      String alias = null;
      if (accept("AS") || (!peek().isEmpty() && !peek().equals(",") && !peek().equals(")") && !RESERVED.contains(peek().toUpperCase()))) {
        alias = identifier();
      }
      TableRef table = new TableRef(parts[0], parts[1], parts[2], alias, null, null, null, null);
      // Registers the table in scope, in FROM and JOIN order, which bind searches.
      scope.add(table);
      return table;
    }

    /**
     * Binds a column or star to its table: a qualifier names a table's alias or name, and no
     * qualifier means the first table of the FROM clause. Function arguments are bound likewise.
     */
    private void bind(Term term) throws QueryException {
      if (term instanceof FunctionCall) {
        for (Expression argument : ((FunctionCall) term).getArguments()) {
          if (argument instanceof Term) bind((Term) argument);
        }
      } else if ((term instanceof PropertyRef || term instanceof StarExpr) && !scope.isEmpty()) {
        // The qualifier matches a table's alias or name, ignoring case, and the first match in
        // scope order wins. With no qualifier, the first table always matches. With an empty scope
        // the term is left unchanged.
        TableRef qualifier = term.getTable();
        term.table = null;
        for (TableRef table : scope) {
          if (qualifier == null || qualifier.getName().equalsIgnoreCase(table.getAlias()) || qualifier.getName().equalsIgnoreCase(table.getName())) {
            term.table = table;
            break;
          }
        }
        // qualifier is non-null here, because a null qualifier always matches the first table of a
        // non-empty scope.
        if (term.table == null) throw error("Unknown table '" + qualifier.getName() + "'");
      }
    }

    private Condition parseCondition() throws QueryException {
      // The precedence is OR below AND below NOT, each left-associative. So "a = 1 OR b = 2 AND c
      // = 3" gives Or(a = 1, And(b = 2, c = 3)).
      Condition left = parseAnd();
      while (accept("OR")) {
        left = new LogicalPredicate(left, LogicalOp.Or, parseAnd());
      }
      return left;
    }

    private Condition parseAnd() throws QueryException {
      Condition left = parseNot();
      while (accept("AND")) {
        left = new LogicalPredicate(left, LogicalOp.And, parseNot());
      }
      return left;
    }

    private Condition parseNot() throws QueryException {
      if (accept("NOT")) {
        return new NotPredicate(parseNot());
      }
      // A "(" at the start of a condition is always read as grouping of conditions, not of an
      // operand.
      if (accept("(")) {
        Condition condition = parseCondition();
        expect(")");
        return condition;
      }
      Expression left = parseOperand();
      // NOT after an operand is allowed only before LIKE or IN.
      boolean not = accept("NOT");
      if (accept("LIKE")) {
        Condition like = new Comparison(left, CompareOp.LIKE, parseOperand());
        return not ? new NotPredicate(like) : like;
      }
      if (accept("IN")) {
        expect("(");
        // A subquery goes through parseQuery, which saves and restores the scope, so the outer
        // tables are back in place for the rest of the condition.
        if (at("SELECT")) {
          SelectQuery query = parseQuery();
          expect(")");
          return new SubqueryPredicate(left, query, null, not ? CompareOp.NOT_IN : CompareOp.IN);
        }
        List<Expression> values = new ArrayList<Expression>();
        do {
          values.add(parseOperand());
        } while (accept(","));
        expect(")");
        return new Comparison(left, not ? CompareOp.NOT_IN : CompareOp.IN, new ValueList(values.toArray(new Expression[0])));
      }
      if (not) throw error("Expected LIKE or IN after NOT");
      if (accept("IS")) {
        boolean isNot = accept("NOT");
        expect("NULL");
        return new Comparison(left, isNot ? CompareOp.IS_NOT : CompareOp.IS, new Literal(null, ValueType.NULL));
      }
      // The position in this list selects the operator below, so both orders must stay aligned; <>
      // and != both map to NOT_EQUAL. The tokenizer keeps ">=" and the like as single tokens, so
      // the list matches them whole.
      int index = Arrays.asList("=", "<>", "!=", ">", "<", ">=", "<=").indexOf(peek());
      if (index < 0) throw error("Expected a comparison but found '" + peek() + "'");
      pos++;
      CompareOp[] ops = {CompareOp.EQUAL, CompareOp.NOT_EQUAL, CompareOp.NOT_EQUAL, CompareOp.BIGGER,
          CompareOp.SMALLER, CompareOp.BIGGER_EQUAL, CompareOp.SMALLER_EQUAL};
      return new Comparison(left, ops[index], parseOperand());
    }

    /** A literal, a column (qualified or not) or a function call. */
    private Expression parseOperand() throws QueryException {
      String t = peek();
      if (t.isEmpty()) throw error("Unexpected end of the statement");
      // A "-" directly followed by a token starting with a digit forms a negative literal, even
      // with space between them, so both tokens are consumed.
      boolean negative = t.equals("-") && pos + 1 < tokens.size() && Character.isDigit(tokens.get(pos + 1).charAt(0));
      if (negative || Character.isDigit(t.charAt(0))) {
        pos += negative ? 2 : 1;
        String text = (negative ? "-" : "") + tokens.get(pos - 1);
        try {
          // A dot makes a Double, and anything else is a Long: "-2.5" gives -2.5 as a Double, and
          // "10" gives 10 as a Long. Tokens such as "12abc" or values past the Long range become
          // "Invalid number".
          return new Literal(text.contains(".") ? (Object) Double.valueOf(text) : (Object) Long.valueOf(text), ValueType.NUMBER);
        } catch (NumberFormatException e) {
          throw error("Invalid number '" + text + "'");
        }
      }
      if (t.charAt(0) == '\'') {
        pos++;
        // Strips the single quotes and turns each '' into '.
        return new Literal(t.substring(1, t.length() - 1).replace("''", "'"), ValueType.STRING);
      }
      if (accept("NULL")) {
        return new Literal(null, ValueType.NULL);
      }
      if (at("TRUE") || at("FALSE")) {
        pos++;
        // Matching ignores case, and Boolean.valueOf reads the lowercased token.
        return new Literal(Boolean.valueOf(t.toLowerCase()), ValueType.BOOLEAN);
      }
      String name = identifier();
      Term term;
      // The function name is upper-cased. COUNT(*) gets one unbound StarExpr argument, and "f()"
      // gets no arguments.
      if (accept("(")) {
        Items<Expression> arguments = new Items<Expression>();
        if (accept("*")) {
          arguments.add(new StarExpr(null));
        } else if (!at(")")) {
          do {
            arguments.add(parseOperand());
          } while (accept(","));
        }
        expect(")");
        term = new FunctionCall(name.toUpperCase(), arguments, null);
      } else if (accept(".")) {
        // Only one qualifier level is read: the name before the dot becomes a placeholder table
        // that bind replaces with a table from scope.
        term = new PropertyRef(new TableRef(name, null), identifier(), null);
      } else {
        term = new PropertyRef(null, name, null);
      }
      // In WHERE, GROUP BY and ORDER BY the scope is already filled, so terms are bound here; in
      // select items the scope is still empty, and binding waits for parseSelect.
      bind(term);
      return term;
    }
  }
}
