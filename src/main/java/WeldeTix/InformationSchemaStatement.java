/*
 * Base of statements on the information schema: running one runs the query its kind creates.
 */
package WeldeTix;

public abstract class InformationSchemaStatement extends BaseStatement {

  protected abstract QueryResult createInfoSchemaStatement() throws Exception;

  @Override
  protected RowSet run() throws Exception {
    return createInfoSchemaStatement().getRows();
  }
}
