/*
 * The statement kind for TRUNCATE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class TruncateStatement extends BaseStatement {
}
