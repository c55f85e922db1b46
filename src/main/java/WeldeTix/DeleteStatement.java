/*
 * The statement kind for DELETE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class DeleteStatement extends BaseStatement {
}
