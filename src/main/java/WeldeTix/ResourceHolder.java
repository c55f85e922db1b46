/*
 * Wraps a resource in a Session. run opens that session and then turns on auto-reconnect and
 * keep-alive, and close releases the session before the base resource closes.
 */
package WeldeTix;

public class ResourceHolder extends SessionResource {

  private Session session = null;

  private SessionOwner owner = null;

  public ResourceHolder(Object owner, Object resource) {
    super(resource);

    // An owner that is not a SessionOwner is dropped, and the field stays null.
    if (owner instanceof SessionOwner) {
      this.owner = (SessionOwner) owner;
    }

    this.session = new Session(null, resource);
  }

  @Override
  public void close(boolean physical) {
    if (this.session != null) {
      this.session.release();
    }
    super.close(physical);
  }

  public void run() throws ToolkitException {
    configure();
  }

  private void configure() throws ToolkitException {
    this.session.open();
    this.session.setAutoReconnect(true);
    this.session.setKeepAlive(true);
  }

}
