/*
 * The statement kind for SELECT SCOPE_IDENTITY(); the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class ScopeIdentityStatement extends BaseStatement {
}
