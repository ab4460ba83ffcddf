/*
 * Receives each connection status change, together with the connection reporting it.
 */
package app.bridge;

public interface ConnectionHandler {
  void onStatusChanged(ServerConnection.ConnectionStatus status, ServerConnection context);
}
