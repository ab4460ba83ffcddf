/*
 * Opens the app's private "preferences" store and supplies a fixed landing page URL.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
  /**
   * Handles access to Android Preferences, the generic key-value store.
   */
  public SharedPreferences preferences;

  public ConfigStore(Context context) {
    super();
    String preferencesFilename = "preferences";
    // MODE_PRIVATE makes the preferences file readable only by this app.
    SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesFilename, Context.MODE_PRIVATE);
    preferences = sharedPreferences;
  }

  /**
   * The URL is a constant; it is not read from the stored preferences.
   */
  public final String getLandingPageUrl() {
    return "https://cx.portal.example/Vinyl/app/Example%20Customer/Landing%20Page?$activepanel=Welcome&$culture=zh";
  }
}
