/*
 * The statement kind for INSERT; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class InsertStatement extends BaseStatement {
}
