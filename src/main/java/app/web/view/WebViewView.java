/*
 * Screen operations that the controller forwards web events to, plus the screen's Context.
 */
package app.web.view;

import android.content.Context;

public interface WebViewView {
    void loadUrl(String absoluteUrl);

    void onPageFinished();

    Context getContext();

    void onReload();

    void onGoBack();

    void onPageLoaded();

    void showLoadError(String info);

    void showError(String s);
}
