package app.bridge;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Provides a means to talk to the web server using Volley.
 *
 * @property handler the object to report connection status to
 * @property serverUrlParts the parts of the server URL
 * @property requestQueue the Volley queue that services requests
 * @constructor Creates an object to communicate with the web server.
 */
public final class ServerConnection {
  public final ConnectionHandler handler;
  public final ServerUrlParts serverUrlParts;
  public final RequestQueue requestQueue;

  public ServerConnection(Context context, ConnectionHandler handler, ServerUrlParts serverUrlParts) {
    this.handler = handler;
    this.serverUrlParts = serverUrlParts;

    BasicNetwork network = new BasicNetwork(new HurlStack());
    Context applicationContext = context.getApplicationContext();
    DiskBasedCache.FileSupplier cacheSource = () -> new File(applicationContext.getCacheDir(), "volley");
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheSource), network);
    queue.start();

    // The queue is already running when the constructor returns, so requests can be added at once.
    this.requestQueue = queue;
  }

  /**
   * Reports network and server-not-found errors to the handler.
   * @param error the failed request's error
   * @return true if the error was handled
   */
  public final boolean handleVolleyError(VolleyError error) {
    // Here's where we check for Volley errors
    if (error instanceof NetworkError ||
            error instanceof NoConnectionError) {
      // The handler has already been told when true is returned, so callers must not report again.
      handler.onStatusChanged(ConnectionStatus.NETWORK_ERROR, this);
      return true;
    } else if (error instanceof ServerError ||
            error instanceof TimeoutError) {
      handler.onStatusChanged(ConnectionStatus.SERVER_NOT_FOUND, this);
      return true;
    }
    // Other error types are left to the caller, which reports its own status.
    return false;
  }

  public enum ConnectionStatus {
    OK,
    NETWORK_ERROR,
    SERVER_NOT_FOUND,
    SERVER_BAD_HTTP_STATUS,
    SERVER_RESPONSE_INVALID,
    HOME_PAGE_INVALID,
    HOME_PAGE_BAD_HTTP_STATUS;
  }
}
