/*
 * The statement kind for queries on updateable tables; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class UpdateableStatement extends BaseStatement {
}
