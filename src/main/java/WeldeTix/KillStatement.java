/*
 * The statement kind for KILL; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class KillStatement extends BaseStatement {
}
