/*
 * Holds a reference to a single WebView.
 */
package app.bridge;

import android.webkit.WebView;

public final class WebViewHolder {
  public final WebView webView;

  public WebViewHolder(WebView webView) {

    this.webView = webView;
  }

}
