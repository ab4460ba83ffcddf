/*
 * Owns the portal WebView and its controllers across view recreations. The first onViewCreated
 * wires the WebView to VinylWebController, the chrome client and the JavaScript bridge. Later
 * calls move that same WebView into the new layout, so the loaded page survives a trip to
 * Settings. An activity-scoped WebViewModel carries the loading, error and ready flags between
 * views. WebViewController calls back into the WebViewView methods here only while its view field
 * is set, which is between onViewCreated and onDestroyView.
 */
package com.oe.cx.views;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;

import androidx.fragment.app.Fragment;

import com.oe.cx.R;

import app.bridge.WebViewHolder;
import app.settings.DownloadMenuItemListener;
import app.settings.WebViewBackCallback;
import app.settings.WebViewCancelClickListener;
import app.settings.WebViewReloadClickListener;
import app.settings.WebViewStopClickListener;
import app.web.bridge.AndroidJsBridge;
import app.web.bridge.FileChooserChromeClient;
import app.web.bridge.Notification;
import app.web.bridge.NotificationQueue;
import app.web.bridge.VinylWebController;
import app.web.state.WebViewModel;
import app.web.view.WebViewController;
import app.web.view.WebViewView;

import kotlin.jvm.internal.Reflection;

/**
 * The web view screen: hosts the portal's WebView and joins it to VinylWebController,
 * FileChooserChromeClient and WebViewController.
 */
public final class WebViewFragment extends Fragment implements WebViewView {
  public static final int ZERO_VALUE = 0;
  /**
   * Kept across views. It is null only before the first onViewCreated, which is how that method
   * tells the first view from later ones.
   */
  public WebView webView;
  /**
   * Scoped to the activity, so other screens reach the same flags; e.g. clearing the cache sets
   * isReady.
   */
  public WebViewModel viewModel;
  public WebViewController viewController;
  public ProgressBar progressBar;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    progressBar = view.findViewById(R.id.progressBar);
    MainActivity activity = (MainActivity) requireActivity();
    if (webView == null) {
      joinWebView(view.findViewById(R.id.webView), activity);
    } else {
      keepWebView(view.findViewById(R.id.webView));
    }
    // Registered on the kept WebView, after any swap, not on the freshly inflated one.
    registerForContextMenu(webView);
    // Reconnects the controller's callbacks to this fragment; onDestroyView clears this again.
    viewController.view = this;

    // Registered once per view and unregistered in onDestroyView, so each registration stays
    // paired across trips to Settings.
    activity.registerReceiver(viewController.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    NotificationQueue queue = NotificationQueue.instance;
    queue.listener = viewController;
    // Notifications that arrived while no listener was set are delivered now, until poll returns
    // null. After that, new ones reach the controller directly.
    for (Notification waiting; (waiting = queue.pendingQueue.poll()) != null; ) {
      viewController.onNotification(waiting);
    }
    // Tied to the view's lifecycle owner, so the back callback goes away with the view and is
    // added again with the next one.
    OnBackPressedDispatcherKt.addCallback(activity.getOnBackPressedDispatcher(), getViewLifecycleOwner(), true, new WebViewBackCallback(this));
  }

  /** The fragment's first view: its WebView is joined to the controllers for the fragment's life. */
  private void joinWebView(WebView created, MainActivity activity) {
    webView = created;
    // The store and factory come from the activity, so the same model instance returns after the
    // view is rebuilt.
    viewModel = (WebViewModel) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WebViewModel.class), new ActivityViewModelStoreGetter(this), new ActivityViewModelFactoryGetter(this)).getValue();
    viewController = new WebViewController(viewModel);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);

    VinylWebController router = viewController.vinylRouter;
    router.webView = webView;
    router.vinylJs = new WebViewHolder(webView);
    router.mainActivity = activity;
    router.setListener(viewController);
    webView.setWebViewClient(router.new VinylWebClient());
    webView.setDownloadListener(router);
    webView.setWebChromeClient(new FileChooserChromeClient(activity));
    // Page script calls the bridge under the name "AndroidJS". The application context keeps the
    // bridge from holding the activity.
    webView.addJavascriptInterface(new AndroidJsBridge(router, activity.getApplicationContext()), "AndroidJS");
  }

  /** A later view (back from Settings): the kept WebView, with its page, takes the new one's place. */
  private void keepWebView(WebView inflated) {
    ((ViewGroup) webView.getParent()).removeView(webView);
    // The placeholder's index and layout params are reused, so the kept WebView takes exactly its
    // slot.
    ViewGroup parent = (ViewGroup) inflated.getParent();
    int index = parent.indexOfChild(inflated);
    parent.removeView(inflated);
    parent.addView(webView, index, inflated.getLayoutParams());
    // Restores the spinner from the model, since the new layout's bar starts in its inflated
    // state.
    progressBar.setVisibility(viewModel.isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start but reloads only once per request, because the flag is cleared before
    // loading; e.g. this happens after Clear cache in Settings.
    if (viewModel.isReady) {
      viewModel.isReady = false;
      viewController.vinylRouter.loadLandingPage();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    requireActivity().unregisterReceiver(viewController.downloadReceiver);
    // The queue's listener is cleared only if it is still this controller, so a listener set
    // meanwhile by someone else stays.
    if (NotificationQueue.instance.listener == viewController) {
      NotificationQueue.instance.listener = null;
    }
    viewController.view = null;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    WebView.HitTestResult result = webView.getHitTestResult();
    int type = result.getType();
    // Only links and image links get the download item; other hits show the menu without it.
    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      menu.add(R.string.webview_context_menu_download).setOnMenuItemClickListener(new DownloadMenuItemListener(result, this));
    }
  }

  @Override
  public void loadUrl(String absoluteUrl) {
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(absoluteUrl)));
    } catch (ActivityNotFoundException e) {
      Log.e("webview", "No app opens " + absoluteUrl + ".");
    }
  }

  @Override
  public void onPageFinished() {
    // Opens the settings screen; SettingsTest calls this directly to get there.
    NavHostFragment.findNavController(this).navigate(R.id.action_webViewFragment_to_settingsFragment);
  }

  @Override
  public void onReload() {
    viewModel.isLoading = true;
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onGoBack() {
    if (webView.canGoBack()) {
      webView.goBack();
    }
  }

  @Override
  public void onPageLoaded() {
    viewModel.isLoading = false;
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showLoadError(String info) {
    showError(info);
  }

  @Override
  public void showError(String info) {
    onPageLoaded();
    viewModel.hasError = true;
    // A null info is shown as empty text. Each of the three buttons hands this fragment to its own
    // listener.
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.webview_error_title)
        .setMessage(getString(R.string.webview_error_message, info == null ? "" : info))
        .setPositiveButton(R.string.webview_error_retry, new WebViewStopClickListener(this))
        .setNegativeButton(R.string.webview_error_home, new WebViewCancelClickListener(this))
        .setNeutralButton(R.string.webview_error_settings, new WebViewReloadClickListener(this))
        .show();
  }
}
