/*
 * The statement kind for an updategram; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class UpdategramStatement extends BaseStatement {
}
