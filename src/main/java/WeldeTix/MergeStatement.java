/*
 * The statement kind for MERGE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class MergeStatement extends BaseStatement {
}
