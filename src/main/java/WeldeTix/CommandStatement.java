/*
 * The statement kind for commands; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class CommandStatement extends BaseStatement {
}
