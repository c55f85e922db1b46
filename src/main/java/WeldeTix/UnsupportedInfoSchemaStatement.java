/*
 * Information-schema statement that rejects every query: building its result throws an
 * INFORMATION_SCHEMA error naming the statement's SQL text.
 */
package WeldeTix;

final class UnsupportedInfoSchemaStatement extends InformationSchemaStatement
{
  @Override
  protected QueryResult createInfoSchemaStatement()
    throws Exception
  {
    throw ErrorFactory.create("INFORMATION_SCHEMA", "The SQL statement '{0}' is not supported.", new Object[] { this.query.getSql() });
  }
}
