/*
 * Callbacks for a successful connection and for a success-or-failure result.
 */
package app.bridge;

public interface ConnectionListener {
  void onConnected();

  void onResult(ResultState result);
}
