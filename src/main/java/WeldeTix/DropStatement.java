/*
 * The statement kind for DROP; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class DropStatement extends BaseStatement {
}
