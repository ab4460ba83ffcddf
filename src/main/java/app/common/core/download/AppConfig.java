/*
 * Holds one process-wide flag in a static field that other code sets and reads; it starts false.
 */
package app.common.core.download;

/**
 * Remote configuration read at start: whether the push SDK is enabled (the landing config's
 * enableSDK), set by SplashScreenActivity.
 */
public final class AppConfig {
  public static final String TAG = "AppConfig";
  public static boolean sdkEnabled;

  private AppConfig() {
  }
}
