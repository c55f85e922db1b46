/*
 * The statement kind for SELECT ... FROM DUAL; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class DualTableStatement extends BaseStatement {
}
