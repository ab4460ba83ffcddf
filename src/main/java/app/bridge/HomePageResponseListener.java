package app.bridge;

import d.a.b.q;

public final class HomePageResponseListener implements q.b_2 {
  public final ServerConnection owner;

  public HomePageResponseListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void a(Object response) {
    ServerConnection owner = this.owner;

    // Any response counts as success; its content is never inspected.
    owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.OK, owner);
  }
}
