package com.oe.cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.oe.cx.views.MainActivity;
import com.oe.cx.views.MainFragment;

/** Job 5: MainFragment pings the portal and goes on to the web view screen on OK. */
public class PingTest extends AppTestBase {
  static int destination(MainActivity activity) {
    NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    return host.getNavController().getCurrentDestination().getId();
  }

  static MainActivity launchMain() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    return controller.get();
  }

  @Test
  public void okPingNavigatesToWebViewAndStoresServerUrl() throws Exception {
    startPortal();
    MainActivity activity = launchMain();
    idleUntil(() -> destination(activity) == R.id.webViewFragment);
    String serverUrl = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("serverUrl", null);
    assertEquals("https://devcx.portal.example/Vinyl/app/Portal/Landing%20Page?$activepanel=Welcome&$culture=zh", serverUrl);
  }

  private MainActivity assertFailure(String toast) throws Exception {
    MainActivity activity = launchMain();
    idleUntil(() -> toast.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertEquals(R.id.mainFragment, destination(activity));
    Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    Button retry = ((MainFragment) fragment).btnEnter;
    assertTrue(retry.isEnabled());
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
    MainActivity activity = assertFailure("Network error.\nCheck your internet connection and try again.");
    startPortal();
    activity.findViewById(R.id.retry_button).performClick();
    idleUntil(() -> destination(activity) == R.id.webViewFragment);
  }
}
