/*
 * Exercises the web view screen that MainActivity shows: the WebViewClient's page, error, link,
 * sign-out and SSL callbacks, the AndroidJS bridge, downloads, the file chooser, back handling and
 * opened notifications. openScreen runs before every test and caches the activity, the current
 * WebViewFragment, its WebView and the client read from the WebView's shadow. Tests then call the
 * client callbacks directly, as the WebView would, and read the results from Robolectric shadows.
 * Work that the screen posts to the main looper is flushed with idle() or awaited with idleUntil
 * before anything is asserted about it.
 */
package com.oe.cx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.fragment.NavHostFragment;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.oe.cx.views.MainActivity;
import com.oe.cx.views.WebViewFragment;

import app.prefs.SessionPrefs;
import app.web.AppState;
import app.web.bridge.AndroidJsBridge;
import app.web.bridge.NotificationQueue;
import app.web.bridge.VinylWebController;

/** Jobs 6 to 12: the web view screen as MainActivity shows it after an OK ping. */
public class WebViewTest extends AppTestBase {
  /**
   * First page the screen loads, with spaces encoded as %20 and the Welcome panel and zh culture
   * in the query; the error dialog's home button and sign-out must reload exactly this string.
   */
  static final String LANDING = "https://cx.portal.example/Vinyl/app/Example%20Customer/Landing%20Page?$activepanel=Welcome&$culture=zh";
  MainActivity activity;
  WebViewFragment screen;
  WebView webView;
  WebViewClient client;

  @Before
  public void openScreen() throws Exception {
    activity = openWebViewScreen();
    screen = (WebViewFragment) current(activity);
    webView = screen.webView;
    // Taken from the shadow so tests call the same client instance that the WebView was given.
    client = shadowOf(webView).getWebViewClient();
  }

  /**
   * Builds a main-frame GET request with a user gesture, no redirect and null headers; only getUrl
   * varies between calls.
   */
  static WebResourceRequest request(String url) {
    return new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return null; }
    };
  }

  /**
   * A connection-refused error, used for every load error below.
   */
  static final WebResourceError ERROR = new WebResourceError() {
    public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
    public CharSequence getDescription() { return "refused"; }
  };

  /**
   * Each call removes the intent it returns, so a loop sees one intent per URL, and null means
   * nothing more was started.
   */
  private Intent nextStarted() {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void screenIsWiredAndLoadsTheLandingPageWithLoading() {
    assertTrue(client instanceof VinylWebController.VinylWebClient);
    assertTrue(shadowOf(webView).getWebChromeClient() instanceof app.web.bridge.FileChooserChromeClient);
    assertTrue(shadowOf(webView).getJavascriptInterface("AndroidJS") instanceof AndroidJsBridge);
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertEquals(LANDING, shadowOf(webView).getLastLoadedUrl());
    // Before any page callback the view model is not ready and the progress bar shows.
    assertFalse(screen.viewModel.isReady);
    assertEquals(View.VISIBLE, screen.progressBar.getVisibility());

    client.onPageStarted(webView, LANDING, null);
    client.onPageFinished(webView, LANDING);
    assertEquals(View.GONE, screen.progressBar.getVisibility());
    // Finishing the page injects script that calls AndroidJS.vinylProfileChanged, and the action
    // bar takes the page title; String.valueOf turns a null title into the text null.
    assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("AndroidJS.vinylProfileChanged"));
    assertEquals(String.valueOf(webView.getTitle()), activity.getSupportActionBar().getTitle().toString());
  }

  @Test
  public void loadErrorShowsDialogWhoseButtonsRetryGoHomeAndOpenSettings() throws Exception {
    // A second page is loaded first so the retry button, which reloads it, can be told apart from
    // the home button, which loads LANDING.
    webView.loadUrl("https://cx.portal.example/Vinyl/app/Other");
    client.onReceivedError(webView, request(LANDING), ERROR);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(View.GONE, screen.progressBar.getVisibility());

    click(dialog, DialogInterface.BUTTON_POSITIVE);
    // Positive retries the current URL and shows progress again.
    assertEquals("https://cx.portal.example/Vinyl/app/Other", shadowOf(webView).getLastLoadedUrl());
    assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
    // An HTTP error with a null response also raises the dialog; negative goes home to LANDING.
    client.onReceivedHttpError(webView, request(LANDING), null);
    click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
    assertEquals(LANDING, shadowOf(webView).getLastLoadedUrl());
    client.onReceivedError(webView, request(LANDING), ERROR);
    click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
    // Neutral navigates to settings only after posted work runs, hence idleUntil.
    idleUntil(() -> destination(activity) == R.id.settingsFragment);
  }

  static void click(AlertDialog dialog, int button) {
    // Idling after the click runs whatever the button handler posted before the caller asserts.
    dialog.getButton(button).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void userNavigationReportsNoError() {
    client.onPageFinished(webView, LANDING);
    // Once the landing page has finished, an error for the same URL shows no dialog.
    client.onReceivedError(webView, request(LANDING), ERROR);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void linksAreRoutedByScheme() {
    // Each scheme here, and the Alipay QR host, is handed to the system as ACTION_VIEW with the
    // URL unchanged; the client returns true so the WebView does not load it.
    for (String url : new String[]{"tel:123", "mailto:a@b.example", "sms:123", "alipays://pay", "upwrp://pay", "https://qr.alipay.com/x"}) {
      assertTrue(url, client.shouldOverrideUrlLoading(webView, request(url)));
      Intent intent = nextStarted();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(url, intent.getDataString());
    }
    assertTrue(client.shouldOverrideUrlLoading(webView, request("epay://https%3A%2F%2Fpay.example%2Fo%3Fid%3D1")));
    Intent epay = nextStarted();
    assertEquals("https://pay.example/o?id=1", epay.getDataString());
    assertTrue(epay.hasCategory(Intent.CATEGORY_BROWSABLE));

    String login = "https://cx.portal.example/Vinyl/app/Example%20Customer%20Login%20App/Home";
    // A login-app URL without $culture is loaded again with ?$culture=zh appended; with the suffix
    // present the client returns false and lets the WebView load it, as for any other portal page.
    assertTrue(client.shouldOverrideUrlLoading(webView, request(login)));
    assertEquals(login + "?$culture=zh", shadowOf(webView).getLastLoadedUrl());
    assertFalse(client.shouldOverrideUrlLoading(webView, request(login + "?$culture=zh")));
    assertFalse(client.shouldOverrideUrlLoading(webView, request("https://cx.portal.example/Vinyl/app/Page")));
    assertNull(nextStarted());

    // An epay url too short or badly escaped, or a target that no app opens, is only logged.
    shadowOf(activity.getApplication()).checkActivities(true);
    for (String url : new String[]{"epay:x", "epay://%zz", "epay://pay%3A%2F%2Fo", "alipays://pay"}) {
      assertTrue(url, client.shouldOverrideUrlLoading(webView, request(url)));
    }
    assertNull(nextStarted());
  }

  @Test
  public void signOutUrlClearsVinylCookiesAndReloadsLanding() {
    CookieManager cookies = CookieManager.getInstance();
    cookies.setCookie("https://cx.portal.example/Vinyl", "Vinyl.Auth=a1");
    cookies.setCookie("https://cx.portal.example/Vinyl", "keep=k1");
    cookies.setCookie("https://cx.portal.example/Vinyl", "also=k2");
    cookies.setCookie("https://pay.example/", "other=o1");
    webView.loadUrl("https://cx.portal.example/Vinyl/app/Page");
    // The sign-out URL itself is not loaded; the client clears the auth cookie and loads LANDING
    // instead.
    assertTrue(client.shouldOverrideUrlLoading(webView, request("https://cx.portal.example/Vinyl/service/authentication/signout")));
    assertEquals(LANDING, shadowOf(webView).getLastLoadedUrl());
    String left = cookies.getCookie("https://cx.portal.example/Vinyl");
    // The host's cookie manager keeps an expired cookie's name with no value.
    assertFalse(left.contains("Vinyl.Auth=a1"));
    // Only Vinyl.Auth loses its value; other names on the portal path and cookies of other hosts
    // stay.
    assertTrue(left.contains("keep=k1") && left.contains("also=k2"));
    assertEquals("other=o1", cookies.getCookie("https://pay.example/"));
  }

  @Test
  public void sslErrorCancelsTheLoad() {
    // A one-element array lets the anonymous handler record the call.
    boolean[] cancelled = {false};
    SslErrorHandler handler = new SslErrorHandler() {
      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    };
    SslCertificate certificate = new SslCertificate("cx.portal.example", "issuer", new Date(), new Date());
    client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, LANDING));
    // The client must call cancel on an untrusted-certificate error.
    assertTrue(cancelled[0]);
  }

  @Test
  public void profileLoggedInSavesCookiesAndRegistersDeviceThenLoggedOutClearsThem() throws Exception {
    CookieManager cookies = CookieManager.getInstance();
    // A cookie with no = sits among the two session cookies, and saving must still pick out
    // Vinyl.Auth and Vinyl.Session.
    cookies.setCookie("https://cx.portal.example/Vinyl", "nameless");
    cookies.setCookie("https://cx.portal.example/Vinyl", "Vinyl.Auth=a1");
    cookies.setCookie("https://cx.portal.example/Vinyl", "Vinyl.Session=s1");
    AppState.instance.value = "push-token-1";
    AndroidJsBridge bridge = (AndroidJsBridge) shadowOf(webView).getJavascriptInterface("AndroidJS");
    bridge.vinylProfileChanged("{\"userId\":\"user-7\"}");
    // Saving happens in posted work, so the test waits for the last cookie to appear; values are
    // trimmed before comparing.
    idleUntil(() -> SessionPrefs.INSTANCE.preferences.contains("Vinyl.Session"));
    assertEquals("Vinyl.Auth=a1", SessionPrefs.INSTANCE.preferences.getString("Vinyl.Auth", "").trim());
    assertEquals("Vinyl.Session=s1", SessionPrefs.INSTANCE.preferences.getString("Vinyl.Session", "").trim());
    String js = shadowOf(webView).getLastEvaluatedJavascript();
    // Logging in also evaluates a registerDevice call that carries the token from AppState.
    assertTrue(js, js.contains("registerDevice") && js.contains("deviceToken: \"push-token-1\""));

    // A null userId means logged out: both preference entries and the cookie values are removed.
    bridge.vinylProfileChanged("{\"userId\":null}");
    idleUntil(() -> !SessionPrefs.INSTANCE.preferences.contains("Vinyl.Auth"));
    assertFalse(SessionPrefs.INSTANCE.preferences.contains("Vinyl.Session"));
    String left = cookies.getCookie("https://cx.portal.example/Vinyl");
    assertFalse(left, left.contains("=a1") || left.contains("=s1"));
  }

  @Test
  public void pageAsksForSettingsAndAppVersion() throws Exception {
    AndroidJsBridge bridge = (AndroidJsBridge) shadowOf(webView).getJavascriptInterface("AndroidJS");
    // The version name is fixed here, so a version change must update this test.
    assertEquals("0.7.6", bridge.getAppVersion());
    bridge.vinylOpenSettings();
    idleUntil(() -> destination(activity) == R.id.settingsFragment);
  }

  @Test
  public void returnFromSettingsShowsTheSamePageWithoutLoadingAgain() throws Exception {
    String page = "https://cx.portal.example/Vinyl/app/Page";
    webView.loadUrl(page);
    ((AndroidJsBridge) shadowOf(webView).getJavascriptInterface("AndroidJS")).vinylOpenSettings();
    idleUntil(() -> destination(activity) == R.id.settingsFragment);
    activity.getOnBackPressedDispatcher().onBackPressed();
    idleUntil(() -> destination(activity) == R.id.webViewFragment);
    assertSame(screen, current(activity));
    assertSame(webView, screen.getView().findViewById(R.id.webView));
    // Settings and back must reuse the same fragment and WebView without reloading: the last
    // loaded URL is still the page from before.
    assertEquals(page, shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void downloadIsEnqueuedTrackedAndToastedOnCompletion() throws Exception {
    // A cookie on the same host as the download must be copied into the request headers along with
    // the user agent.
    CookieManager.getInstance().setCookie(LANDING, "Vinyl.Auth=a1");
    webView.loadUrl("https://cx.portal.example/Vinyl/app/Page");
    // canGoBack true lets the test see the single goBack the download triggers.
    shadowOf(webView).setCanGoBack(true);
    VinylWebController router = screen.viewController.vinylRouter;
    // Arguments are URL, user agent, content disposition, MIME type and length; the file name
    // report.pdf comes from the disposition.
    router.onDownloadStart("https://cx.portal.example/files/1", "agent/1", "attachment; filename=\"report.pdf\"", "application/pdf", 10);
    long id = router.getDownloadReceiver().getDownloadIds().get(0);
    DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
    assertTrue(shadowOf(request).getRequestHeaders().toString().contains("Vinyl.Auth=a1"));
    assertTrue(shadowOf(request).getRequestHeaders().toString().contains("agent/1"));
    assertTrue(shadowOf(request).getDestination().toString().endsWith("/report.pdf"));
    assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
    assertEquals(1, shadowOf(webView).getGoBackInvocations());

    Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    // A completion for an id the receiver does not track, id + 100, gives no toast.
    activity.sendBroadcast(done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getTextOfLatestToast());
    // The matching id is dropped from tracking and the completion toast appears.
    activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(router.getDownloadReceiver().getDownloadIds().isEmpty());
    assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void contextMenuDownloadsTheLinkWithToast() {
    // A long press on a link: SRC_ANCHOR_TYPE with the link URL as extra.
    WebView.HitTestResult hit = org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://cx.portal.example/files/2");
    shadowOf(webView).setHitTestResult(hit);
    com.android.internal.view.menu.ContextMenuBuilder menu = new com.android.internal.view.menu.ContextMenuBuilder(activity);
    screen.onCreateContextMenu(menu, webView, null);
    assertEquals(activity.getString(R.string.webview_context_menu_download), menu.getItem(0).getTitle().toString());
    // Performing the menu's first item enqueues exactly one request and toasts that the download
    // started.
    menu.performItemAction(menu.getItem(0), 0);
    assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    assertEquals(activity.getString(R.string.webview_context_menu_download_started), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void fileChooserWithCameraPermissionOpensChooserAndDeliversThePhoto() throws Exception {
    // Camera permission is granted and one activity handles IMAGE_CAPTURE, so the chooser can
    // offer a camera intent.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "camera.example";
    camera.activityInfo.name = "Camera";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
    Uri[][] received = {null};
    ValueCallback<Uri[]> callback = value -> received[0] = value;
    // Returning true means the client keeps the callback and answers it later.
    assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new Params()));
    org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(activity.cameraRequestCode, started.requestCode);
    // The started intent holds an intent in EXTRA_INTENT whose initial intents list the camera
    // intent first; its output extra must be a content URI.
    Intent[] initial = (Intent[]) started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent.class);
    assertEquals("content", ((Uri) initial[0].getParcelableExtra("output", Uri.class)).getScheme());
    String photo = activity.imagePath;
    // The test writes the photo file itself before delivering the result.
    java.nio.file.Files.write(new java.io.File(photo).toPath(), new byte[]{1, 2, 3});
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    // RESULT_OK with null data is answered with a file URI built from imagePath.
    assertArrayEquals(new Uri[]{Uri.parse("file:" + photo)}, received[0]);
  }

  @Test
  public void fileChooserWithoutPermissionAsksThenOpensGalleryAndCancelGivesEmpty() {
    Uri[][] received = {null};
    ValueCallback<Uri[]> callback = value -> received[0] = value;
    // Without a grant the chooser first requests the camera permission.
    assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, new Params()));
    assertEquals(activity.permissionRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
    // Denial falls back to the gallery intent.
    activity.onRequestPermissionsResult(activity.permissionRequestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
    org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(activity.galleryRequestCode, started.requestCode);
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    // Cancelling delivers an empty array, not null, so the pending callback is still answered.
    assertArrayEquals(new Uri[0], received[0]);
  }

  @Test
  public void backOnPaymentPagesToastsElsewhereGoesBackAndUpDoesTheSame() {
    webView.loadUrl("https://qr.chinaums.com/netpay-portal/alipay2/pay");
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertEquals(activity.getString(R.string.payment_back_msg_alipay), ShadowToast.getTextOfLatestToast());
    webView.loadUrl("https://mcashier.95516.com/mobile/pay");
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    assertEquals(activity.getString(R.string.payment_back_msg_uac), ShadowToast.getTextOfLatestToast());
    // On these payment URLs, back and up only show a payment-specific toast and do not call
    // goBack.
    assertEquals(0, shadowOf(webView).getGoBackInvocations());
    webView.loadUrl("https://cx.portal.example/Vinyl/app/Page");
    shadowOf(webView).setCanGoBack(true);
    activity.getOnBackPressedDispatcher().onBackPressed();
    // On other pages with history, back calls goBack once and stays on the web view destination.
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
    assertEquals(R.id.webViewFragment, destination(activity));

    // A web view screen whose WebView has loaded no page yet.
    NavHostFragment.findNavController(screen).navigate(R.id.webViewFragment);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    WebView empty = ((WebViewFragment) current(activity)).webView;
    assertNull(empty.getUrl());
    // With no URL loaded, back must not call goBack on this WebView.
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertEquals(0, shadowOf(empty).getGoBackInvocations());
  }

  @Test
  public void openedNotificationLoadsItsRouteAndWaitsWhileNoScreenListens() throws Exception {
    NotificationQueue.instance.notificationOpened(opened("app/Orders"));
    String js = shadowOf(webView).getLastEvaluatedJavascript();
    // An opened notification's route is joined to the portal base and passed to loadBridgeRoute in
    // the listening screen.
    assertTrue(js, js.contains("loadBridgeRoute(\"\\https://cx.portal.example/Vinyl/app/Orders\")"));

    // With the screen removed nobody listens, so the next route is kept in pendingQueue.
    screen.getParentFragmentManager().beginTransaction().remove(screen).commitNow();
    NotificationQueue.instance.notificationOpened(opened("app/Later"));
    assertEquals(1, NotificationQueue.instance.pendingQueue.size());
    // A new web view screen drains the queue and loads the waiting route.
    NavHostFragment.findNavController(screen).navigate(R.id.webViewFragment);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    WebViewFragment next = (WebViewFragment) current(activity);
    assertTrue(NotificationQueue.instance.pendingQueue.isEmpty());
    assertTrue(shadowOf(next.webView).getLastEvaluatedJavascript().contains("Vinyl/app/Later"));
  }

  static OSNotificationOpenResult opened(String route) throws Exception {
    // Builds the minimal OneSignal result whose payload additionalData holds the route.
    OSNotificationOpenResult result = new OSNotificationOpenResult();
    result.notification = new OSNotification();
    result.notification.payload = new OSNotificationPayload();
    result.notification.payload.additionalData = new JSONObject().put("route", route);
    return result;
  }

  static final class Params extends WebChromeClient.FileChooserParams {
    public int getMode() { return MODE_OPEN; }
    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
    public boolean isCaptureEnabled() { return false; }
    public CharSequence getTitle() { return null; }
    public String getFilenameHint() { return null; }
    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
  }
}
