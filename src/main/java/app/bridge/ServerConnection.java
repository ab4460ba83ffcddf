package app.bridge;

import android.content.Context;

import d.a.b.p;
import d.a.b.s;
import d.a.b.t;
import d.a.b.u;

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
  public final p requestQueue;

  public ServerConnection(Context context, ConnectionHandler handler, ServerUrlParts serverUrlParts) {
    this.handler = handler;
    this.serverUrlParts = serverUrlParts;

    d.a.b.x.b_2 network = new d.a.b.x.b_2(new d.a.b.x.f_2());
    Context applicationContext = context.getApplicationContext();
    d.a.b.x.l cacheSource = new d.a.b.x.l(applicationContext);
    p queue = new p(new d.a.b.x.d_2(cacheSource), network);
    // Start the Volley request queue: stop any running dispatchers, then start new ones
    d.a.b.d_2 cacheDispatcher = queue.i;
    if (cacheDispatcher != null) {
      cacheDispatcher.f = true;
      cacheDispatcher.interrupt();
    }
    d.a.b.j[] dispatchers = queue.h;
    // dispatcherIndex stays 0 through the stop loop, so the start loop below begins at slot 0.
    int dispatcherIndex = 0;
    for (d.a.b.j dispatcher : dispatchers) {
      if (dispatcher != null) {
        dispatcher.e = true;
        dispatcher.interrupt();
      }
    }
    (queue.i = new d.a.b.d_2(queue.c, queue.d, queue.e, queue.g)).start();
    // Every slot of queue.h gets a new started dispatcher, so its length sets the dispatcher
    // count.
    for (; dispatcherIndex < queue.h.length; dispatcherIndex++) {
      d.a.b.j dispatcher = new d.a.b.j(queue.d, queue.f, queue.e, queue.g);
      queue.h[dispatcherIndex] = dispatcher;
      dispatcher.start();
    }

    // The queue is already running when the constructor returns, so requests can be added at once.
    this.requestQueue = queue;
  }

  /**
   * Reports network and server-not-found errors to the handler.
   * @param error the failed request's error
   * @return true if the error was handled
   */
  public final boolean handleVolleyError(u error) {
    // Here's where we check for Volley errors
    if (error instanceof d.a.b.k ||
            error instanceof d.a.b.m) {
      // The handler has already been told when true is returned, so callers must not report again.
      handler.onStatusChanged(ConnectionStatus.NETWORK_ERROR, this);
      return true;
    } else if (error instanceof s ||
            error instanceof t) {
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
