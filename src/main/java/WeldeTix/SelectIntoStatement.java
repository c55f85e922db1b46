/*
 * The statement kind for SELECT ... INTO; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class SelectIntoStatement extends BaseStatement {
}
