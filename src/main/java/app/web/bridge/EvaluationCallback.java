/*
 * Shared WebView value callback that casts each result to String; a non-String result throws
 * ClassCastException.
 */
package app.web.bridge;

import android.webkit.ValueCallback;

public final class EvaluationCallback implements ValueCallback {
    public static final EvaluationCallback instance = new EvaluationCallback();

    @Override
    public final void onReceiveValue(Object p1) {
        String r = (String) p1;
    }

}
