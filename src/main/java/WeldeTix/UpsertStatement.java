/*
 * The statement kind for UPSERT; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class UpsertStatement extends BaseStatement {
}
