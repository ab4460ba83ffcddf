/*
 * Handles the download entry of the WebView context menu. It takes the URL from the hit-test
 * result captured when the menu opened, and enqueues it with the system DownloadManager together
 * with the WebView's user agent. A toast then reports whether a download id came back. The
 * fragment's viewModel and webView must already be set, or the click throws.
 */
package app.settings;

import android.app.DownloadManager;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.oe.cx.R;
import com.oe.cx.views.WebViewFragment;

import app.util.EnqueueDownloadKt;
import app.web.state.WebViewModel;

public final class DownloadMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final WebView.HitTestResult hitTestResult;
    public final WebViewFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        WebView.HitTestResult hitTestResult = this.hitTestResult;
        WebViewFragment fragment = this.fragment;
        int zeroValue = WebViewFragment.ZERO_VALUE;
        e.j.b.e_2.e(hitTestResult, "$webViewHitTestResult");
        e.j.b.e_2.e(fragment, "this$0");
        String downloadUrl = hitTestResult.getExtra();
        // getExtra is null when the pressed element carries no URL. In that case only a warning is
        // logged and nothing is enqueued.
        if (downloadUrl == null) {
            Log.w("webview", "Download url is null.");
        } else {
            DownloadManager downloadManager = (DownloadManager) fragment.requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
            e.j.b.e_2.c(downloadManager);
            WebViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
                e.j.b.e_2.j("viewModel");
                throw null;
            }
            viewModel.preferences.getLandingPageUrl();
            WebView webView = fragment.webView;
            if (webView == null) {
                e.j.b.e_2.j("webView");
                throw null;
            }
            String userAgentString = webView.getSettings().getUserAgentString();
            e.j.b.e_2.e(downloadManager, "<this>");
            e.j.b.e_2.e(downloadUrl, "downloadUrl");
            long downloadId = EnqueueDownloadKt.enqueueDownload(downloadManager, downloadUrl, "https://portal.example/app/Customer%20Portal/Landing%20Page?$activepanel=Welcome&$culture=zh", userAgentString, false, null, null);
            // An id of -1 selects the failure message; any other id selects the started message.
            Toast.makeText(fragment.getContext(), downloadId != -1 ? R.string.webview_context_menu_download_started : R.string.webview_context_menu_download_failed, Toast.LENGTH_LONG).show();
        }
        // Returning false leaves the click unconsumed, so the menu's default handling still runs.
        return false;
    }

    public DownloadMenuItemListener(WebView.HitTestResult hitTestResult, WebViewFragment fragment) {
        this.hitTestResult = hitTestResult;
        this.fragment = fragment;
    }
}
