/*
 * The statement kind for SET; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class SetStatement extends BaseStatement {
}
