package app.settings;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oe.cx.views.SplashScreenActivity;
import com.oe.cx.views.TermsActivity;

/**
 * Custom Click Event Span to open Terms and Conditions screen
 */
public final class TermsSpan extends ClickableSpan {

    public final SplashScreenActivity activity;

    /**
     * Constructor
     *
     * @param activity this {@link SplashScreenActivity}
     */
    public TermsSpan(final SplashScreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Click Event for Terms Text
     * @param widget clicked view holding this span
     */
    @Override
    public void onClick(View widget) {
        e.j.b.e_2.e(widget, "widget");
        // TermsActivity opens on top of the splash screen without finishing it, so Back returns to
        // the policy prompt.
        Intent intent = new Intent(activity, TermsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Update Text view style to remove underline
     * @param ds paint to edit
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        e.j.b.e_2.e(ds, "ds");
        // super.updateDrawState is not called, so the link colour is not applied either. The text
        // keeps the TextView's paint colour, only without underline.
        ds.setUnderlineText(false);
    }
}
