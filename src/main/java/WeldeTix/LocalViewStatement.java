/*
 * The statement kind for CREATE LOCAL VIEW, CREATE VIEW and DROP VIEW; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class LocalViewStatement extends BaseStatement {
}
