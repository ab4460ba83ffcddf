/*
 * Reads and writes single entries of one private SharedPreferences file. The runtime class of the
 * default or the value picks the typed getter or setter. A write is saved through the method
 * cached in ApplyMethodCache when that is set, and through commit otherwise.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.ApplyMethodCache;

/**
 * Reads and writes single values in the app's "preferences" file, typed by the default or value.
 */
public final class PreferenceValues {
  private static final String FILE_NAME = "preferences";

  private PreferenceValues() {
  }

  /** Reads key as the type of defaultValue (String, Integer, Boolean, Float or Long). */
  public static Object read(Context context, String key, Object defaultValue) {
    SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    // The default's class picks the getter, so a key stored as another type makes
    // SharedPreferences throw ClassCastException; e.g. reading an int key with the default "0"
    // fails.
    if (defaultValue instanceof String) {
      return preferences.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return preferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return preferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return preferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return preferences.getLong(key, (Long) defaultValue);
    }
    // A null default, or one of any other class such as Double, returns null without reading.
    return null;
  }

  /** Writes value under key by its type; other types are stored as their string. */
  public static void write(Context context, String key, Object value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else {
      // E.g. a Double 1.5 is stored as the string "1.5", so it must be read back with a String
      // default.
      editor.putString(key, String.valueOf(value));
    }
    try {
      // Nothing is saved until one of the two paths below runs; if invoking the cached method
      // fails reflectively, commit still runs.
      if (ApplyMethodCache.APPLY_METHOD != null) {
        ApplyMethodCache.APPLY_METHOD.invoke(editor);
        return;
      }
    } catch (ReflectiveOperationException ignored) {
      // Falls through to commit.
    }
    editor.commit();
  }
}
