package app.bridge;

/**
 * Represents a success or failure state.
 */
public final class ResultState {
  /**
   * Until set, success is false and message is null.
   */
  public boolean success;
  public String message;
}
