/*
 * Looks up SharedPreferences.Editor.apply by reflection once, when the class loads, and stores
 * null if the method does not exist.
 */
package app.download;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class ApplyMethodCache {
  public static final Method APPLY_METHOD;

  public ApplyMethodCache() {
    super();
  }

  static {
    Method applyMethod = null;
    try {
      Method method = SharedPreferences.Editor.class.getMethod("apply");
      applyMethod = method;
    } catch (NoSuchMethodException e) {
      applyMethod = null;
    }
    APPLY_METHOD = applyMethod;
  }
}
