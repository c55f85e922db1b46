/*
 * The statement kind for statements of a connection in raw mode; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class RawModeStatement extends BaseStatement {
}
