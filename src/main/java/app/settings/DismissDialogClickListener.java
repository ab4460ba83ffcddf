/*
 * Handles the splash screen's policy dialog button that stores a false privacy value. It dismisses
 * the dialog, writes the current version code and then false under the privacy key, and finishes
 * the activity without starting any other screen.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import com.oe.cx.views.SplashScreenActivity;

import app.dialog.PolicyDialog;
import app.prefs.PreferenceValues;

public final class DismissDialogClickListener implements View.OnClickListener {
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
        // The version code is written here just as in PrivacyAcceptClickListener; the only stored
        // difference is the privacy value.
        PreferenceValues.write(activity, activity.getVersionCodeKey(), activity.getVersionCode());
        PreferenceValues.write(activity, activity.getPrivacyKey(), Boolean.FALSE);
        activity.finish();
    }

    public DismissDialogClickListener(PolicyDialog dialog, SplashScreenActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
