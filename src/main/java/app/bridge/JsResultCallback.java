/*
 * Passes a string value delivered through the WebView ValueCallback interface on to a Kotlin
 * function.
 */
package app.bridge;

import android.webkit.ValueCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JsResultCallback implements ValueCallback<String> {
  public final Function1<? super String, Unit> callback;

  public JsResultCallback(Function1<? super String, Unit> callback) {

    this.callback = callback;
  }

  @Override
  public final void onReceiveValue(String returnString) {
    Function1<? super String, Unit> callback = this.callback;

    // With no function set, the delivered value is dropped.
    if (callback != null) {
      callback.invoke(returnString);
    }
  }
}
