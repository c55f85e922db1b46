/*
 * The statement kind for DESCRIBE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class DescribeStatement extends BaseStatement {
}
