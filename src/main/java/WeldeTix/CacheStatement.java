/*
 * The statement kind for CACHE; the driver does not run it against Neo4j, so it fails when
 * executed.
 */
package WeldeTix;

public class CacheStatement extends BaseStatement {
}
