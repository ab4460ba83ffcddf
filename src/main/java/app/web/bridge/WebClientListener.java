/*
 * Events a web client raises for page lifecycle, URL changes, profile results, responses, errors
 * and refresh; WebViewController forwards them to its view.
 */
package app.web.bridge;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import app.bridge.ResultState;

public interface WebClientListener {
    void onStart();

    void onUrl(String url);

    void onProfile(ResultState profile);

    void onResponse(WebResourceRequest request, WebResourceResponse response);

    void onFinish();

    void onStop();

    void onError(WebResourceRequest request, WebResourceError error);

    void onReady();

    void onRefresh();
}
