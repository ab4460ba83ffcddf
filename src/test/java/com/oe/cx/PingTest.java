/*
 * Drives MainFragment's ping against the portal in four states. They are a normal portal, a ping
 * reply with a non-OK status, a deleted ping or landing file, and no portal running. Success ends
 * on the web view screen with the landing url stored. Each failure must leave MainFragment shown
 * with its toast and an enabled, visible enter button.
 */
package com.oe.cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.oe.cx.views.MainActivity;
import com.oe.cx.views.MainFragment;

/** Job 5: MainFragment pings the portal and goes on to the web view screen on OK. */
public class PingTest extends AppTestBase {
  @Test
  public void okPingNavigatesToWebViewAndStoresServerUrl() throws Exception {
    MainActivity activity = openWebViewScreen();
    // The same file name that PreferenceValues uses; the stored value is the landing page url with
    // its query parameters.
    String serverUrl = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("serverUrl", null);
    assertEquals("https://devcx.portal.example/Vinyl/app/Portal/Landing%20Page?$activepanel=Welcome&$culture=zh", serverUrl);
  }

  private MainActivity assertFailure(String toast) throws Exception {
    MainActivity activity = launchMain();
    // String.valueOf turns the toast's CharSequence, or null, into a String so that equals
    // compares characters.
    idleUntil(() -> toast.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals(R.id.mainFragment, destination(activity));
    Button retry = ((MainFragment) current(activity)).btnEnter;
    assertTrue(retry.isEnabled());
    assertEquals(View.VISIBLE, retry.getVisibility());
    return activity;
  }

  @Test
  public void nonOkStatusShowsInvalidResponse() throws Exception {
    startPortal("Vinyl/pingmobile", "{\"status\":\"DOWN\"}");
    assertFailure("Server response invalid.\nVerify you have the correct server url.");
  }

  @Test
  public void httpErrorOnPingShowsServerNotFound() throws Exception {
    startPortal("Vinyl/pingmobile", "");
    assertFailure("Server not found.\nVerify you have the correct server url.");
  }

  @Test
  public void httpErrorOnHomePageShowsServerNotFound() throws Exception {
    startPortal("Vinyl/app/Portal/Landing Page", "");
    assertFailure("Server not found.\nVerify you have the correct server url.");
  }

  @Test
  public void refusedConnectionShowsNetworkErrorAndRetryPingsAgain() throws Exception {
    // No portal is started yet, so the first ping's connection is refused. Starting the portal and
    // then clicking retry must reach the web view screen.
    MainActivity activity = assertFailure("Network error.\nCheck your internet connection and try again.");
    startPortal();
    activity.findViewById(R.id.retry_button).performClick();
    idleUntil(() -> destination(activity) == R.id.webViewFragment);
  }
}
