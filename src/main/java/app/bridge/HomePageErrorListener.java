package app.bridge;

import d.a.b.q;
import d.a.b.u;

public final class HomePageErrorListener implements q.a {
  public final ServerConnection owner;

  public HomePageErrorListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void a(u error) {
    ServerConnection owner = this.owner;

    // Each failure yields exactly one status, either from handleVolleyError or from this line.
    if (!owner.handleVolleyError(error)) {
      owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.HOME_PAGE_BAD_HTTP_STATUS, owner);
    }
  }
}
