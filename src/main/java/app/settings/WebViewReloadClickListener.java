/*
 * Dialog button handler that calls the fragment's onPageFinished. The dialog and the button index
 * passed in are ignored. The fragment reference is held for the listener's lifetime.
 */
package app.settings;

import android.content.DialogInterface;

import com.oe.cx.views.WebViewFragment;

public final class WebViewReloadClickListener implements DialogInterface.OnClickListener {
    public final WebViewFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewFragment fragment = this.fragment;
        int zeroValue = WebViewFragment.ZERO_VALUE;
        e.j.b.e_2.e(fragment, "this$0");
        e.j.b.e_2.e(dialog, "$noName_0");
        fragment.onPageFinished();
    }

    public WebViewReloadClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
