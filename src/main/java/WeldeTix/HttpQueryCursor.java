/*
 * Runs a parsed SELECT over HTTP by building query text with CypherQueryBuilder, posting it in a
 * statements JSON body and paging the result rows back. The first execute call builds the request,
 * keeps the request processor, query builder and a row iterator in the state store, then fetches a
 * page. Later calls find the stored iterator and only fetch the next page. Passthrough mode and
 * schema-only statements are forwarded to a PassthroughCursor instead. Each page pushes up to
 * pageSize rows, and a full page asks the page provider for another.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.Hashtable;

public class HttpQueryCursor extends BaseCursor implements Cursor
{
  /**
   * Rows pushed per fetchPage call; the pagesize property can override it, and five times this
   * value sizes the iterator buffer.
   */
  private int pageSize = 5000;
  private CypherQueryBuilder queryBuilder;
  private QueryContext context;
  private DataItem request;
  SelectQuery parsedQuery;

  @Override
  public String getName()
  {
    return null;
  }

  @Override
  public void execute(QueryContext context) throws CursorException {
    boolean schemaOnly = ((StatementInfo)context.getAttribute("statement")).isSchemaOnly();

    // Passthrough and schema-only requests bypass paging, so none of the state below is created
    // for them.
    if ((Strings.toBoolean(((DriverConnection)context.getAttribute("connection")).getProperty("QueryPassthrough"), false)) || (schemaOnly)) {
      context.forward(new PassthroughCursor());
      return;
    }

    initialize(context);
    this.context = context;
    StateStore stateStore = (StateStore)context.getAttribute("statestore");
    // The current value, initially 5000, is passed as the fallback when the property gives no
    // number.
    this.pageSize = Strings.toInt(this.properties.get("pagesize"), this.pageSize);

    IteratorHolder holder = (IteratorHolder)stateStore.get("ITERATOR");
    // No stored holder means this is the first call for the query; a later page call skips setup
    // and reuses the iterator.
    if (holder == null)
    {
      this.request = context.createItem();
      Strings.applySettings(context.getInput(), this.request, false);
      RequestHelper.configure(context, this.request);
      this.queryBuilder = new CypherQueryBuilder(context);
      this.queryBuilder.setNeo4jVersion(QueryUtils.neo4jVersion(context, this.request));
      String url = RequestHelper.buildUrl(context, false);
      this.request.set("URL", url);

      ParsedQuery query = (ParsedQuery)context.getAttribute("query");
      this.parsedQuery = query.getSelect();

      // The query text is JSON-escaped so it can sit as a string value inside the single-entry
      // statements array.
      String statementJson = Strings.toJsonString(buildSql(this.parsedQuery));
      this.request.set("Postdata", "{\"statements\": [{\"statement\": " + statementJson + " }]}");

      ResultReader reader = new ResultReader();
      RequestProcessor processor = new RequestProcessor();
      configureRequest(context, this.request, processor, reader);

      stateStore.put("request", processor);
      stateStore.put("attributebuilder", this.queryBuilder);

      holder = new IteratorHolder();
      holder.iterator = context.createIterator(reader, this.cursorState);
      holder.iterator.setBufferSize(this.pageSize * 5);
      holder.iterator.setConcurrency(1);
      holder.iterator.setTimeout(Strings.toInt(context.getInputValue("Timeout"), 120));
      stateStore.put("ITERATOR", holder);

      fetchPage(holder);
    } else {
      fetchPage(holder);
    }
  }

  private String buildSql(SelectQuery selectQuery) throws CursorException
  {
    String sql;
    if ((selectQuery instanceof UnionQuery)) {
      UnionQuery union = (UnionQuery)selectQuery;
      String left = buildSql(union.getLeft());
      // Unions recurse on each side and join with UNION or, for any other operator, UNION ALL, so
      // nested set operations flatten into one text.
      left = left + (union.getOperator() == SetOperator.UNION ? "UNION " : "UNION ALL ");
      sql = left + buildSql(union.getRight());
    } else {
      sql = this.queryBuilder.buildQuery((QueryRequest)selectQuery, selectQuery.getTable(), true);
    }
    return sql;
  }

  private void configureRequest(QueryContext context, DataItem request, RequestProcessor processor, ResultReader reader) throws CursorException {
    ArrayList paths = new ArrayList();
    Hashtable columnMap = new Hashtable();
    // Rows are read from /results/data/row and errors from /errors, with the error code and
    // message surfacing as @error and @message columns.
    paths.add("/results/data/row");
    paths.add("/errors");
    columnMap.put("/errors/code", "@error");
    columnMap.put("/errors/message", "@message");
    columnMap.put("/json/results/data/row", "@row");

    // The processor gets a separate item filled from the request's settings, not the cursor's own
    // request item.
    DataItem processorRequest = context.createItem();
    Strings.applySettings(request, processorRequest, false);

    processor.configure(processorRequest, reader, paths, columnMap);
  }

  private void fetchPage(IteratorHolder holder) throws CursorException {
    int i = 0;
    DataItem row = this.context.createOutputRow();
    try
    {
      // Stops after pageSize rows or when the iterator runs out; i ends as the number of rows
      // pushed.
      for (i = 0; (i < this.pageSize) && (holder.iterator.hasNext()); i++) {
        DataItem item = holder.iterator.next();

        // The same output row object is refilled and pushed for every item.
        row.setActive(true);

        row.setAttributes(item.getAttributes());

        row.setChildren(item.getChildren());

        this.context.pushOutputRow();
      }
    } catch (CursorException e) {
      // On a read failure the iterator's state-store entry is removed under the cursor state's
      // key, if it has one, before the error is rethrown.
      StateStore stateStore = (StateStore)this.context.getAttribute("statestore");
      String key = this.cursorState.getKey("ITERATOR");
      if (!Strings.isNullOrEmpty(key)) stateStore.remove(key);
      throw e;
    }

    // A full page means more rows may follow
    if (i == this.pageSize) {
      PageProvider pageProvider = (PageProvider)this.context.getAttribute("PAGEPROVIDER");
      // A missing rows@next counts as 0, so the first follow-up is page 1, and rows@next 2 gives
      // page 3; a short page sets no next page.
      long nextPage = Strings.toInt(this.context.getInputValue("rows@next"), 0) + 1L;
      pageProvider.setNextPage(nextPage + "");
    }
  }
}
