/*
 * A statement kept as text for the server to run as it is.
 */
package WeldeTix;

public class NativeQuery extends ResolvedQuery {
}
