/*
 * A resource that a session runs over; close marks it closed, whether or not the close is physical.
 */
package WeldeTix;

public class SessionResource {

  protected final Object resource;
  private boolean closed;

  public SessionResource(Object resource) {
    this.resource = resource;
  }

  public void close(boolean physical) {
    this.closed = true;
  }

  public boolean isClosed() {
    return closed;
  }
}
