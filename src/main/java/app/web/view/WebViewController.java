/*
 * Links a web router and the web screen. It builds a VinylWebController from the view model's
 * ConfigStore, the session preferences and a download receiver. It forwards each web client event
 * to the attached WebViewView and drops the event when no view is attached. An opened notification
 * becomes either a page reload or a JavaScript call that loads the notification's route.
 */
package app.web.view;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.web.bridge.DownloadCompleteReceiver;
import app.web.bridge.LoadBridgeCallback;
import app.web.bridge.Notification;
import app.web.bridge.NotificationListener;
import app.web.bridge.NotificationQueue;
import app.web.bridge.VinylWebController;
import app.web.bridge.WebClientListener;
import app.bridge.BooleanResultCallback;
import app.bridge.JsResultCallback;
import app.bridge.ResultState;
import app.bridge.WebViewHolder;
import app.prefs.SessionPrefs;
import app.web.state.WebViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewController implements WebClientListener, NotificationListener {
    public final WebViewModel viewModel;
    public WebViewView view;

    /**
     * Created for each controller and passed to the router in the constructor.
     */
    public DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();

    public VinylWebController vinylRouter;
    public NotificationQueue notificationHandler;

    public WebViewController(WebViewModel viewModel) {
        this.viewModel = viewModel;
        vinylRouter = new VinylWebController(viewModel.preferences, SessionPrefs.INSTANCE, downloadReceiver);
        notificationHandler = NotificationQueue.instance;
    }

    @Override
    public void onNotification(Notification notification) {
        String route = notification.route;
        Log.i("notification", "WebViewController handling notification with route: " + route + ".");

        // An empty route reloads the page; the uninitialized-property check throws when the
        // router's webView was never set.
        if (route.length() == 0) {
            VinylWebController vinylRouter = this.vinylRouter;
            WebView webView = vinylRouter.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
            }

            webView.reload();
        } else {
            VinylWebController vinylRouter = this.vinylRouter;
            // The route is appended without re-encoding, so a server path /app and the route
            // orders/7 give /app/orders/7.
            String absoluteUrl = vinylRouter.getLandingUrl().serverUri.buildUpon().appendEncodedPath(route).toString();
            WebViewHolder vinylJs = vinylRouter.vinylJs;
            if (vinylJs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vinylJs");
            }

            LoadBridgeCallback handler = LoadBridgeCallback.instance;
            // The URL is placed inside a JavaScript string literal, so quotes and backslashes are escaped.
            String escapedUrl = absoluteUrl.replace("\\", "\\\\").replace("\"", "\\\"");
            // The script returns false when window.turntable is absent, and otherwise the result
            // of loadBridgeRoute. That value passes through the two wrapping callbacks to
            // LoadBridgeCallback, which logs it.
            String script = "\n(function() {\n    if (!window.turntable) {\n        return false;\n    }\n\n    return window.turntable.getNativeAppApi().loadBridgeRoute(\"\\"
                    + escapedUrl + "\");\n})()\n";
            JsResultCallback callback = new JsResultCallback(new BooleanResultCallback(handler));
            try {
                // Exceptions from evaluateJavascript are logged under the javascript tag and
                // rethrown to the caller.
                vinylJs.webView.evaluateJavascript(script, callback);
            } catch (Exception e) {
                Log.e("javascript", "Exception hit while running vinyl JavaScript.", e);
                throw e;
            }
        }
    }

    @Override
    public void onStart() {
        WebViewView view = this.view;
        if (view != null) {
            view.onPageFinished();
        }
    }

    /**
     * Profile results are ignored.
     */
    @Override
    public void onProfile(ResultState profile) {

    }

    @Override
    public void onUrl(String url) {
        WebViewView view = this.view;
        if (view != null) {
            view.loadUrl(url);
        }
    }

    /**
     * Every response goes to showError as its toString text, or as null for a null response.
     */
    @Override
    public void onResponse(WebResourceRequest request, WebResourceResponse response) {
        WebViewView view = this.view;
        String info = response == null ? null : response.toString();
        if (view != null) {
            view.showError(info);
        }
    }

    @Override
    public void onFinish() {
        WebViewView view = this.view;
        if (view != null) {
            view.onReload();
        }
    }

    @Override
    public void onStop() {
        WebViewView view = this.view;
        if (view != null) {
            view.onGoBack();
        }
    }

    /**
     * The error's toString text, or null for a null error, goes to showLoadError.
     */
    @Override
    public void onError(WebResourceRequest request, WebResourceError error) {
        WebViewView view = this.view;

        String info = error == null ? null : error.toString();
        if (view != null) {
            view.showLoadError(info);
        }
    }

    @Override
    public void onReady() {
        WebViewView view = this.view;
        if (view != null) {
            view.onPageLoaded();
        }
    }

    @Override
    public void onRefresh() {
        WebViewView view = this.view;
        if (view != null) {
            view.onReload();
        }
    }

}
