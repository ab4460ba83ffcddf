package app.settings;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oe.cx.views.PrivacyPolicyActivity;
import com.oe.cx.views.SplashScreenActivity;

/**
 * Click Event for Privacy Policy Screen
 */
public final class PrivacySpan extends ClickableSpan {
    public final SplashScreenActivity activity;

    /**
     * Constructor
     *
     * @param activity this activity
     */
    public PrivacySpan(final SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click Event for Privacy Policy Screen
     * @param view clicked view holding this span
     */
    @Override
    public void onClick(View view) {
        e.j.b.e_2.e(view, "view");
        // PrivacyPolicyActivity opens on top of the splash screen without finishing it, so Back
        // returns to the prompt.
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Update Text view style to remove underline
     * @param ds paint to edit
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        e.j.b.e_2.e(ds, "ds");
        // super.updateDrawState is skipped, so no link colour is set. The text keeps the
        // TextView's paint colour without underline.
        ds.setUnderlineText(false);
    }
}
