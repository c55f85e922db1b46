/*
 * The statement kind for UPDATE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class UpdateStatement extends BaseStatement {
}
