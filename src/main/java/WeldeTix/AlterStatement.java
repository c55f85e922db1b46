/*
 * The statement kind for ALTER; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class AlterStatement extends BaseStatement {
}
