/*
 * Checks the server's JSON reply and reports a status, chaining a second request when the home
 * page differs from the server URL. A status field reading OK means success, and anything else
 * gives SERVER_RESPONSE_INVALID. When the home page request is queued, the home page listeners
 * report the final status instead of this method.
 */
package app.bridge;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public final class ServerResponseListener implements Response.Listener {
  public final ServerConnection owner;

  public ServerResponseListener(ServerConnection owner) {

    this.owner = owner;
  }

  @Override
  public final void onResponse(Object result) {
    try {
      ServerConnection owner = this.owner;
      JSONObject response = (JSONObject) result;
      ConnectionHandler connectionHandler;
      ServerConnection.ConnectionStatus handlerStatus;
      // The match ignores case, so "ok" passes; a missing status field counts as invalid.
      if (response.has("status") && response.get("status").toString().equalsIgnoreCase("OK")) {
        ServerUrlParts serverUrls = owner.serverUrlParts;
        // When the home page differs from the server url, check the home page too
        if (!serverUrls.homePageUri.toString().equals(serverUrls.serverUri.toString())) {
          String url = owner.serverUrlParts.homePageUri.toString();
          // Method 0 is a Volley GET.
          StringRequest request = new StringRequest(0, url,
                  new HomePageResponseListener(owner),
                  new HomePageErrorListener(owner)
          );
          owner.requestQueue.add(request);
          return;
        }
        connectionHandler = owner.handler;
        handlerStatus = ServerConnection.ConnectionStatus.OK;
      } else {
        connectionHandler = owner.handler;
        handlerStatus = ServerConnection.ConnectionStatus.SERVER_RESPONSE_INVALID;
      }
      connectionHandler.onStatusChanged(handlerStatus, owner);
    } catch (Throwable thrown) {
      // JSONObject.get declares a checked JSONException, so failures are rethrown unchecked to fit
      // the listener signature.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
