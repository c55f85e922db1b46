/*
 * The statement kind for GETDELETED; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class GetDeletedStatement extends BaseStatement {
}
