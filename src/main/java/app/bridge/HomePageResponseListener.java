/*
 * Reports OK to the connection's handler whenever the home page request succeeds, without looking
 * at the response body.
 */
package app.bridge;

import com.android.volley.Response;

public final class HomePageResponseListener implements Response.Listener {
  public final ServerConnection owner;

  public HomePageResponseListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void onResponse(Object response) {
    ServerConnection owner = this.owner;

    owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.OK, owner);
  }
}
