/*
 * Handles a failed server request. Network and server errors use the connection's shared error
 * handling, and any other error is reported as a bad server HTTP status.
 */
package app.bridge;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ServerErrorListener implements Response.ErrorListener {
  public final ServerConnection owner;

  public ServerErrorListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    ServerConnection owner = this.owner;

    if (!owner.handleVolleyError(error)) {
      owner.handler.onStatusChanged(ServerConnection.ConnectionStatus.SERVER_BAD_HTTP_STATUS, owner);
    }
  }
}
