/*
 * Exposes methods to page JavaScript. WebView calls them on its own background thread, so results
 * are posted to the main looper before the listener sees them. vinylProfileChanged turns the
 * profile JSON into a ResultState, and vinylOpenSettings forwards a bare onConnected.
 * getAppVersion answers the page synchronously.
 */
package app.web.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ConnectionListener;
import app.bridge.ProcessRunnable;
import app.bridge.ResultState;
import kotlin.Unit;

/**
 * The page's "AndroidJS" object, called by the script that VinylWebClient injects. Reports reach
 * the listener on the main thread.
 *
 * <p>vinylProfileChanged takes the Vinyl profile as JSON. A signed-in profile names its user in
 * the string field "userId"; a missing, null or empty "userId" (or JSON that does not parse) means
 * signed out. The result's message is that user id.
 */
public final class AndroidJsBridge {
  public final ConnectionListener listener;
  public final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AndroidJsBridge(ConnectionListener listener, Context context) {
    this.listener = listener;
    this.context = context;
  }

  @JavascriptInterface
  public void vinylProfileChanged(String json) {
    ResultState state = new ResultState();
    try {
      JSONObject profile = new JSONObject(json);
      // isNull is true for a missing key as well as for JSON null, so both become "". E.g.
      // {"userId":"u7"} gives success with message "u7", while {} gives failure with a null
      // message.
      String userId = profile.isNull("userId") ? "" : profile.optString("userId");
      state.success = userId.length() != 0;
      state.message = state.success ? userId : null;
    } catch (JSONException | NullPointerException e) {
      // state then keeps the fields ResultState starts with, and it is still posted.
      Log.w("webview", "Vinyl profile is not JSON: " + json);
    }
    mainHandler.post(new ProcessRunnable(() -> {
      listener.onResult(state);
      return Unit.INSTANCE;
    }));
  }

  @JavascriptInterface
  public void vinylOpenSettings() {
    mainHandler.post(new ProcessRunnable(() -> {
      listener.onConnected();
      return Unit.INSTANCE;
    }));
  }

  @JavascriptInterface
  public String getAppVersion() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // The page gets an empty string rather than an exception.
      return "";
    }
  }
}
