package app.prefs;

import android.content.SharedPreferences;

/**
 * Saves and clears session data in the shared preferences.
 */
public final class SessionPrefs {
  /**
   * Handles access to Android Preferences, the generic key-value store.
   */
  public SharedPreferences preferences;

  /**
   * Created without preferences, so preferences must be assigned before save or either clear
   * method runs.
   */
  public static final SessionPrefs INSTANCE = new SessionPrefs();

  /**
   * Saves the given [value] as [key].
   * @param key the name of the preference whose data is to be recorded
   * @param value the value in the data pair
   */
  public final void save(String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    // apply updates memory at once and writes to disk in the background, with no result returned.
    editor.apply();
  }

  /**
   * Delete the authorization.
   */
  public final void clearAuth() {
    SharedPreferences.Editor editor = preferences.edit();
    // Only this key is removed; the session entry stays.
    editor.remove("Vinyl.Auth");
    editor.apply();
  }

  /**
   * Delete the session.
   */
  public final void clearSession() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove("Vinyl.Session");
    editor.apply();
  }
}
