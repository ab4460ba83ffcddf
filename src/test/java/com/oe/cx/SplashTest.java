/*
 * Drives the splash screen under Robolectric through its consent paths: a first start with the
 * policy dialog, a start after consent was stored for the current or another version code, and the
 * accept and decline buttons. It also checks the terms and privacy pages and the HMS push service.
 * Each test builds activities with launch and reads the outcome from Robolectric's shadows: the
 * latest dialog, the next started intent, the latest toast, and the enabled state of the OneSignal
 * boot receiver. Consent passes between starts only through the sp_version_code and sp_privacy
 * preferences, which launchAccepted writes before a second launch.
 */
package com.oe.cx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.onesignal.BootUpReceiver;
import com.onesignal.OneSignal;
import com.oe.cx.views.MainActivity;
import com.oe.cx.views.PrivacyPolicyActivity;
import com.oe.cx.views.SplashScreenActivity;
import com.oe.cx.views.TermsActivity;
import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.PolicyDialog;
import app.settings.PrivacySpan;
import app.settings.TermsSpan;
import app.web.AppState;
import app.web.bridge.NotificationQueue;
import app.prefs.PreferenceValues;

/** Jobs 2, 3, 4 and the Huawei part of 12. */
public class SplashTest extends AppTestBase {
  /**
   * Config body whose first item has enableSDK true; the SDK test passes it to startPortal for the
   * AppConfig path, and there the boot receiver keeps its default state instead of being disabled.
   */
  private static final String ACCEPTED = "{\"items\":[{\"enableSDK\":true}]}";

  private static SplashScreenActivity launch() {
    // setup() runs create, start, post-create, resume and visible, so the splash logic and its
    // dialog have already run when the activity is returned.
    return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
  }

  private static int bootReceiverState(Context context) {
    // Gives DEFAULT while nothing has changed the receiver's setting and DISABLED once the app
    // turned it off; the tests compare against these two.
    return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BootUpReceiver.class));
  }

  /** A start after acceptance was stored for this version code plus versionOffset. */
  private static SplashScreenActivity launchAccepted(long versionOffset) {
    // The first launch only supplies a Context and the current version code; the dialog it shows
    // is cleared below.
    SplashScreenActivity first = launch();
    // An offset of 0 marks consent for this version; an offset of 1 stores a code one above the
    // current one, which the splash screen must treat as consent for another version.
    PreferenceValues.write(first, "sp_version_code", first.getVersionCode() + versionOffset);
    PreferenceValues.write(first, "sp_privacy", Boolean.TRUE);
    // Without this reset getLatestDialog would still return the first launch's dialog, so a test
    // expecting a new dialog could pass on stale state.
    ShadowDialog.reset();
    return launch();
  }

  @Test
  public void firstStartShowsDialogWithClickableTermsAndPrivacy() throws Exception {
    startPortal();
    SplashScreenActivity activity = launch();
    PolicyDialog dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
    Spanned text = (Spanned) tips.getText();
    String key1 = activity.getString(R.string.privacy_tips_key1);
    // Looks for a TermsSpan covering the first character of the key phrase, so a count of 1 proves
    // the phrase itself is clickable.
    ClickableSpan[] terms = text.getSpans(text.toString().indexOf(key1), text.toString().indexOf(key1) + 1, TermsSpan.class);
    String key2 = activity.getString(R.string.privacy_tips_key2);
    ClickableSpan[] privacy = text.getSpans(text.toString().indexOf(key2), text.toString().indexOf(key2) + 1, PrivacySpan.class);
    assertEquals(1, terms.length);
    assertEquals(1, privacy.length);

    // Job 4: each span opens its page.
    terms[0].onClick(tips);
    // getNextStartedActivity removes the intent it returns, so the privacy check below sees only
    // the intent from the second click.
    assertEquals(TermsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    privacy[0].onClick(tips);
    assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unreachableConfigStillShowsTheDialog() {
    launch();
    // No startPortal call here, yet the dialog still appears.
    assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
  }

  @Test
  public void acceptedForThisVersionOpensMainAndDisablesBootReceiverWhenSdkIsOff() throws Exception {
    startPortal();
    SplashScreenActivity activity = launchAccepted(0);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    // With the plain portal config the SDK is off and the boot receiver ends up disabled.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState(activity));
  }

  @Test
  public void acceptanceForAnotherVersionShowsDialogAgain() throws Exception {
    startPortal();
    // The stored code is current + 1, so the version check fails: the dialog returns and no
    // activity is started.
    SplashScreenActivity activity = launchAccepted(1);
    assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void sdkEnabledSetsUpOneSignalWithTheOpenedHandler() throws Exception {
    startPortal("Vinyl/rest/v1/AppConfig", ACCEPTED);
    SplashScreenActivity activity = launchAccepted(0);
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // With enableSDK true the receiver's setting is left at its default.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, bootReceiverState(activity));
    // Reads OneSignal.Builder's private handler field by reflection; getDeclaredField throws
    // NoSuchFieldException if the library names it differently, which fails the test.
    java.lang.reflect.Field handler = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
    handler.setAccessible(true);
    // assertSame demands the very NotificationQueue.instance object, not an equal one.
    assertSame(NotificationQueue.instance, handler.get(OneSignal.getCurrentOrNewInitBuilder()));
  }

  @Test
  public void acceptStoresVersionAndTrueAndOpensMain() throws Exception {
    startPortal();
    SplashScreenActivity activity = launch();
    PolicyDialog dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_enter).performClick();
    // Accept stores the current version code, so a later start with the same code skips the
    // dialog, as the accepted-start test shows.
    assertEquals(activity.getVersionCode(), PreferenceValues.read(activity, "sp_version_code", 0L));
    // The default false makes a missing write fail this check instead of passing it.
    assertEquals(Boolean.TRUE, PreferenceValues.read(activity, "sp_privacy", false));
    assertEquals(activity.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState(activity));
  }

  @Test
  public void declineStoresVersionAndFalseAndOpensNothing() throws Exception {
    startPortal();
    SplashScreenActivity activity = launch();
    PolicyDialog dialog = (PolicyDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_exit).performClick();
    assertEquals(activity.getVersionCode(), PreferenceValues.read(activity, "sp_version_code", 0L));
    // The default true guards the declined value the same way.
    assertEquals(Boolean.FALSE, PreferenceValues.read(activity, "sp_privacy", true));
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void pagesShowTheirTitleAndUpFinishes() {
    ActivityController<TermsActivity> terms = Robolectric.buildActivity(TermsActivity.class).setup();
    // The controller is kept for the terms page so onSupportNavigateUp can be checked to return
    // true and finish the activity.
    assertEquals(terms.get().getString(R.string.settings_terms), terms.get().getSupportActionBar().getTitle().toString());
    assertEquals("file:///android_asset/terms.html", shadowOf(terms.get().webView).getLastLoadedUrl());
    assertTrue(terms.get().onSupportNavigateUp());
    assertTrue(terms.get().isFinishing());
    PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    assertEquals(privacy.getString(R.string.opt_privacy), privacy.getSupportActionBar().getTitle().toString());
    assertEquals("file:///android_asset/privacy_policy.html", shadowOf(privacy.webView).getLastLoadedUrl());
  }

  @Test
  public void hmsTokenReachesAppState() {
    // setupService creates the service and runs its onCreate.
    VinylHmsMessageService service = Robolectric.setupService(VinylHmsMessageService.class);
    service.onNewToken("hms-token-1");
    assertEquals("hms-token-1", AppState.instance.value);
    // An empty JSON payload must not throw; nothing else is checked.
    service.onMessageReceived(new RemoteMessage("{}"));
  }
}
