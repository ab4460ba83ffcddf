/*
 * Shared callback that logs under the webview tag whether removing all cookies succeeded.
 */
package app.web.state;

import android.util.Log;
import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CookieClearCallback implements ValueCallback {
    public static final CookieClearCallback instance = new CookieClearCallback();

    @Override
    public final void onReceiveValue(Object p1) {
        Boolean result = (Boolean) p1;
        // A null result throws here instead of being logged.
        Intrinsics.checkNotNullExpressionValue(result, "result");
        if (result.booleanValue()) {
            Log.i("webview", "All cookies removed.");
        } else {
            Log.e("webview", "Failed to remove all cookies.");
        }
    }

}
