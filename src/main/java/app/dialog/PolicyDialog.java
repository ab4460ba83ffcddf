/*
 * A dialog whose layout is inflated in the constructor; back presses and taps outside it cannot
 * dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.oe.cx.R;

/**
 * The privacy dialog: the tips text (tv_privacy_tips) with an exit and an enter button. The
 * content is set at construction, so its views can be looked up before show().
 */
public final class PolicyDialog extends Dialog {
  public PolicyDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_privacy);
    setCancelable(false);
  }
}
