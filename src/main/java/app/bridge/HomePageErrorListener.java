/*
 * Handles a failed home page request. Volley network and server errors go through the connection's
 * shared error handling, and any other error is reported as a bad home page HTTP status.
 */
package app.bridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HomePageErrorListener implements Response.ErrorListener {
  public final ServerConnection owner;

  public HomePageErrorListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    ServerConnection owner = this.owner;

    if (!owner.handleVolleyError(error)) {
      owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.HOME_PAGE_BAD_HTTP_STATUS, owner);
    }
  }
}
