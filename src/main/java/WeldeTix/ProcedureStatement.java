/*
 * The statement kind for procedure calls (EXEC, EXECUTE and {call ...}); the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class ProcedureStatement extends BaseStatement {
}
