/*
 * The kinds of statement the parser tells apart; UNPARSED text is kept as it is and SP is a
 * stored-procedure query.
 */
package WeldeTix;

public enum QueryKind {
  SELECT, INSERT, UPDATE, DELETE, UPSERT, MERGE, DROP, ALTER, TRUNCATE, CREATE, CREATE_VIEW, DROP_VIEW,
  SHOW, DESCRIBE, EXPLAIN, SET, USE, KILL, CACHE, REPLICATE, GETDELETED, TRANSACTION, UPDATEGRAM,
  COMMAND, PROCEDURE, UNPARSED, SP
}
