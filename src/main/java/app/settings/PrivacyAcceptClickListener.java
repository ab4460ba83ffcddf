/*
 * Handles the splash screen's policy dialog button that stores a true privacy value. It dismisses
 * the dialog, records the version code and the flag, and confirms with a toast. Depending on
 * AppConfig.sdkEnabled it then either starts the OneSignal SDK or disables that library's boot
 * receiver. Finally it opens MainActivity and finishes the splash screen.
 */
package app.settings;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.oe.cx.R;
import com.oe.cx.views.MainActivity;
import com.oe.cx.views.SplashScreenActivity;
import com.onesignal.BootUpReceiver;

import app.dialog.PolicyDialog;
import app.common.core.download.AppConfig;
import app.web.bridge.NotificationQueue;
import com.onesignal.OneSignal;
import app.prefs.PreferenceValues;

public final class PrivacyAcceptClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SplashScreenActivity activity = this.activity;
        int defaultValue = SplashScreenActivity.DEFAULT_VALUE;
        e.j.b.e_2.e(dialog, "$dialog");
        e.j.b.e_2.e(activity, "this$0");
        dialog.dismiss();
        // These are the same two writes as in DismissDialogClickListener, in the same order,
        // except that the privacy value here is true.
        PreferenceValues.write(activity, activity.getVersionCodeKey(), activity.getVersionCode());
        PreferenceValues.write(activity, activity.getPrivacyKey(), Boolean.TRUE);
        Toast.makeText(activity, activity.getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
        // Push setup runs only after the true flag is stored. Notifications arriving in the
        // foreground are shown as system notifications, and the subscription is dropped when
        // notifications are disabled. Opened notifications go to the shared NotificationQueue
        // instance.
        if (AppConfig.sdkEnabled) {
            Log.d("OneSignal", "init after privacy policy accepted");
            OneSignal.Builder builder = OneSignal.startInit(activity);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.setNotificationOpenedHandler(NotificationQueue.instance);
            builder.init();
        } else {
            // With the SDK off, the library's boot receiver is disabled, so it is not started when
            // the device boots.
            ComponentName receiver2 = new ComponentName(activity, BootUpReceiver.class);
            // The receiver is turned off without killing the running app.
            activity.getPackageManager().setComponentEnabledSetting(receiver2, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // MainActivity is started before finish, so the splash screen leaves the back stack once
        // the main screen opens.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    public PrivacyAcceptClickListener(PolicyDialog dialog, SplashScreenActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
