/*
 * The statement kind for CREATE TABLE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class CreateStatement extends BaseStatement {
}
