/*
 * Runs text the parser does not read; with QueryPassthrough the cursor sends it to Neo4j as it is.
 */
package WeldeTix;

public class NativeQueryStatement extends SelectStatement {
}
