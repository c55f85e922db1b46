/*
 * Lists graph labels and relationships as VIEW rows of a system table. execute sends two
 * JSON-wrapped MATCH statements through fetchRows, first for distinct node labels and then for
 * source labels, relationship type and destination labels. Each fetched value arrives in onRow,
 * which tells the two kinds apart by the shared "type" parameter. execute sets that parameter
 * before the second fetch and clears it afterwards, and createView commits one row for each
 * non-empty name.
 */
package WeldeTix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class ViewTableLister extends SystemTableBase implements SystemTable, RowListener {

    private DataItem    params = null;
    /**
     * Counts the parts of the current relationship record seen so far; it cycles through 1, 2 and
     * 3 and goes back to 0 after the third part.
     */
    private int    phase  = 0;
    /**
     * Collects sources, relationship type and destinations across the three onRow calls of one
     * relationship record.
     */
    private RelationshipTableSet viewTableSet;
  
    public ViewTableLister() {}

    @Override
    public void execute(QueryContext context) throws QueryException {

        initialize(context);
        params = context.getParameters();   
        Strings.applySettings( context.getSettings(), params, false);
        RequestHelper.configure(context, params);
        String url = RequestHelper.buildUrl(context, false);
        if (Strings.toBoolean(params.get("QueryPassthrough"), false)) {
            return; // return no rows
        }

        params.set("URL", url);

        // paramSuffix inserts the filter value as a label after a colon: nodefilter Person gives
        // MATCH (n:Person), and an empty filter gives MATCH (n).
        String node = "{" +
                        "\"statements\": [" + 
                            "{" +
                                "\"statement\": \"MATCH (n" + paramSuffix("nodefilter") +") RETURN DISTINCT LABELS(n)\"" + 
                            "}" +
                        "]" +
                      "}";
        params.set("Postdata", node);
        fetchRows(context, params);

        String relation = "{" +
        "\"statements\": [" + 
            "{" +
                "\"statement\": \"match (a" + paramSuffix("relationshipsourcefilter") + ")-[r" + paramSuffix("relationshiptypefilter") + "]->(b" + paramSuffix("relationshipdestinationfilter") + ") RETURN distinct LABELS(a) as source, type(r) as relationship, LABELS(b) as destination\"" + 
            "}" +
        "]" +
      "}";

        params.set("Postdata", relation);
        // Set before the fetch because onRow reads type to send each value to the relationship
        // branch, and cleared afterwards so later rows take the node branch again.
        params.set("type", "relationship");
        fetchRows(context, params);
        params.set("type", "");
    }

    @Override
    public void onRow(QueryContext rowContext) throws QueryException {

        DataItem row = rowContext.getItem();
       
        // A row mapped from the errors path carries @error, and the whole listing then stops with
        // an error that joins the code and message with a colon.
        if (!Strings.isNullOrEmpty(row.get("@error"))) {
            throw ErrorFactory.create("sys_tables", row.get("@error") + ": " + row.get("@message"), new Object[0]);
        }

        Object value = row.getValues().get(row.indexOf("tablename"));
        if (Strings.isNullOrEmpty(params.get("type"))) {
            // A node label value is either a Vector of labels, each becoming a view, or a single
            // String; any other value adds no row.
            if (value instanceof  Vector) {
                for ( int i=0; i < ((Vector)value).size(); i++) {
                    createView(rowContext, (String)((Vector)value).get(i));
                }
            }
            else if (value instanceof String) {
                createView(rowContext,(String)value);
            }
        }
        else
        {
 
            // relationship rows arrive in three parts: source, type, destination
            phase++;
            if ( phase == 1) {
                viewTableSet = new RelationshipTableSet();
                if ( value instanceof Vector) {
                    viewTableSet.setSources((Vector)value);
                } else {
                    Vector temp = new Vector(1);
                    temp.add(value);
                    viewTableSet.setSources(temp);
                }
                return;
            }
            else if (phase == 2) {
                viewTableSet.setRelationship((String)value);
                return;
            }
            else if ( phase == 3) {
                if (value instanceof Vector) {
                    viewTableSet.setDestinations((Vector)value);
                }
                else {
                    Vector temp = new Vector(1);
                    temp.add(value);
                    viewTableSet.setDestinations(temp);
                }

                // The set yields its table names only after the destination part arrives, so the
                // views for one relationship record are committed together.
                for (String tableName : viewTableSet.getTableNames()) {
                    createView(rowContext, tableName);
                }
            }
            phase = 0;
        }



    }

    private void createView(QueryContext rowContext, String tableName) throws QueryException {

        if (!Strings.isNullOrEmpty(tableName))
        {
            DataItem viewTable = rowContext.getItem();

            // The incoming row item is reused: all its columns are selected and overwritten before
            // commitRow, so each call commits one view row.
            viewTable.select("*");
            rowContext.setValue("TableName", tableName);
            rowContext.setValue("TableType", "VIEW");
            rowContext.setValue("BaseCatalogName", schemaInfo.getCatalogName());
            rowContext.setValue("BaseSchemaName", schemaInfo.getSchemaName());
            // Node rows get other:type node, because type is empty during the first fetch.
            rowContext.setValue("other:type", Strings.ifEmpty(params.get("type"), "node"));
            rowContext.commitRow();
        }
    }
    private void fetchRows(QueryContext context, DataItem params) throws QueryException {

        ArrayList rowPaths = new ArrayList();

        Hashtable colMap = new Hashtable();
        rowPaths.add("/results/data/row");
        // Add error path to rowPaths


        rowPaths.add("/errors");
        colMap.put("/errors/code", "@error");
        colMap.put("/errors/message", "@message");

        // Every value under the row path is exposed as tablename, which onRow reads for both node
        // and relationship results.
        colMap.put("/json/results/data/row", "tablename");

        JsonRowFetcher fetcher = new JsonRowFetcher();
        fetcher.configure(params, this, rowPaths, colMap, 1);
        fetcher.fetch(context);
    }

    private String paramSuffix(String name) throws QueryException {
        String value = params.get(name);

        if (!Strings.isNullOrEmpty(value)) {
            return ":" + value;
        } else return "";

    }

    
    @Override
    public String getSourceName() {
        return null;
    }
}
