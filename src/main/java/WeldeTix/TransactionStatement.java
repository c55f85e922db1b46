/*
 * The statement kind for BEGIN, COMMIT and ROLLBACK when transactions are not supported; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class TransactionStatement extends BaseStatement {
}
