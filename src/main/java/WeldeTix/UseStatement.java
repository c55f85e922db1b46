/*
 * The statement kind for USE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class UseStatement extends BaseStatement {
}
