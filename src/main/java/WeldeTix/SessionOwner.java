/*
 * Marks an object that owns sessions.
 */
package WeldeTix;

public interface SessionOwner {
}
