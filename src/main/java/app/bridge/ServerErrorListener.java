package app.bridge;

import d.a.b.q;
import d.a.b.u;

public final class ServerErrorListener implements q.a {
  public final ServerConnection owner;

  public ServerErrorListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void a(u error) {
    ServerConnection owner = this.owner;

    // Network and server-not-found errors are reported by handleVolleyError. Only other errors
    // become a bad HTTP status.
    if (!owner.handleVolleyError(error)) {
      owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.SERVER_BAD_HTTP_STATUS, owner);
    }
  }
}
