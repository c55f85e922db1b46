/*
 * A single SELECT, as against a UnionQuery.
 */
package WeldeTix;

public class QueryRequest extends SelectQuery {
}
