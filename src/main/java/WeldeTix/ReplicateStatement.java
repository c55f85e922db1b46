/*
 * The statement kind for REPLICATE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class ReplicateStatement extends BaseStatement {
}
