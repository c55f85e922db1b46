/*
 * The statement kind for SHOW; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class ShowStatement extends BaseStatement {
}
