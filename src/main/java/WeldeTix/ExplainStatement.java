/*
 * The statement kind for EXPLAIN; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class ExplainStatement extends BaseStatement {
}
