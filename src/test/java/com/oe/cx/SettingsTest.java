/*
 * Opens the settings screen through the app's own path (portal, ping, web view) and then calls
 * WebViewFragment.onPageFinished. Rows are reached through RecyclerView view holders, which exist
 * only after the list is measured and laid out. Confirmation dialogs are answered with their
 * positive button. Items missing from the default list are appended with addItem so their actions
 * can be tested too.
 */
package com.oe.cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.oe.cx.views.MainActivity;
import com.oe.cx.views.PrivacyPolicyActivity;
import com.oe.cx.views.SettingsFragment;
import com.oe.cx.views.TermsActivity;
import com.oe.cx.views.WebViewFragment;

import app.prefs.SessionPrefs;
import app.settings.SettingsItems;
import app.web.state.WebViewModel;

/** Job 13: the settings screen that the web view screen opens. */
public class SettingsTest extends AppTestBase {
  MainActivity activity;
  SettingsFragment settings;

  @Before
  public void openSettings() throws Exception {
    activity = openWebViewScreen();
    ((WebViewFragment) current(activity)).onPageFinished();
    // onPageFinished only starts the navigation, and the wait lets it complete.
    idleUntil(() -> destination(activity) == R.id.settingsFragment);
    settings = (SettingsFragment) current(activity);
  }

  private View row(int position) {
    // An explicit measure and layout at 1080 by 1920 makes the list create holders for its rows.
    // findViewHolderForAdapterPosition would give null for a row without one.
    settings.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    settings.list.layout(0, 0, 1080, 1920);
    return settings.list.findViewHolderForAdapterPosition(position).itemView;
  }

  private void confirm() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Clicking OK runs the chosen action, and idling then delivers what it posted.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Adds an item for id through addItem and taps its row. */
  private void tapAdded(SettingsItems.SettingId id) {
    // addItem appends, so the new row sits at the last position, size minus one. The icon is any
    // drawable.
    settings.items.addItem(id, R.drawable.ic_settings_terms, id.name());
    settings.list.getAdapter().notifyDataSetChanged();
    row(settings.items.items.size() - 1).performClick();
  }

  @Test
  public void listsFiveRowsInOrderAndOpensTheLegalPages() {
    String[] expected = {"settings_header_legal", "settings_privacy_policy", "settings_terms", "settings_header_advanced", "settings_clear_cache"};
    // Five default rows: two headers, two legal pages and Clear cache; Sign out, About and Server
    // are not among them.
    assertEquals(5, settings.list.getAdapter().getItemCount());
    for (int i = 0; i < expected.length; i++) {
      // Each string is looked up by resource name, so the row text is compared against the app's
      // own resource.
      int id = activity.getResources().getIdentifier(expected[i], "string", activity.getPackageName());
      assertEquals(activity.getString(id), ((TextView) row(i).findViewById(R.id.content)).getText().toString());
    }
    row(0).performClick();
    // Row 0 is a header, so its click starts nothing.
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
    row(1).performClick();
    assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    row(2).performClick();
    assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void clearCacheConfirmedAsksLandingReloadAndToasts() {
    // Fetched from the activity, the same model WebViewFragment uses, to observe the flag the
    // action sets.
    WebViewModel model = new ViewModelProvider(activity).get(WebViewModel.class);
    row(4).performClick();
    confirm();
    // isReady is what WebViewFragment.onStart consumes to reload the landing page.
    assertTrue(model.isReady);
    assertEquals(activity.getString(R.string.settings_cache_cleared_message), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signOutAddedThroughAddItemClearsSessionAndCookies() {
    // Session entries and a cookie are seeded so that the action has something to clear.
    SessionPrefs.INSTANCE.save("Vinyl.Auth", "Vinyl.Auth=a1");
    SessionPrefs.INSTANCE.save("Vinyl.Session", "Vinyl.Session=s1");
    CookieManager.getInstance().setCookie("https://cx.portal.example/Vinyl", "Vinyl.Auth=a1");
    tapAdded(SettingsItems.SettingId.SignOut);
    confirm();
    assertFalse(SessionPrefs.INSTANCE.preferences.contains("Vinyl.Auth"));
    assertFalse(SessionPrefs.INSTANCE.preferences.contains("Vinyl.Session"));
    assertFalse(CookieManager.getInstance().hasCookies());
    assertEquals(activity.getString(R.string.settings_signed_out_message), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aboutAndServerReachTheirScreensAndHelpOpensOutside() throws Exception {
    tapAdded(SettingsItems.SettingId.About);
    idleUntil(() -> destination(activity) == R.id.aboutFragment);
    // Back from About pops to settings, whose view and fields are built again, so settings is read
    // again.
    activity.getOnBackPressedDispatcher().onBackPressed();
    idleUntil(() -> destination(activity) == R.id.settingsFragment);
    settings = (SettingsFragment) current(activity);
    tapAdded(SettingsItems.SettingId.Server);
    idleUntil(() -> destination(activity) == R.id.findUrlFragment);
    // One more idle lets the find-url screen finish setting up before its help text is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(R.id.find_url_fragment_need_help_text).performClick();
    Intent help = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
    // The help link opens outside the app as an ACTION_VIEW intent.
    assertEquals("https://docs.example/find-server-url/", help.getDataString());
  }
}
