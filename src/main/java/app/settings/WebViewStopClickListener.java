/*
 * Dialog button handler that asks the router of the fragment's controller to reload the current
 * page. The dialog and button index are ignored. viewController must be set first; a null
 * controller makes the click throw instead of reloading.
 */
package app.settings;

import android.content.DialogInterface;

import com.oe.cx.views.WebViewFragment;

import app.web.view.WebViewController;

public final class WebViewStopClickListener implements DialogInterface.OnClickListener {
    public final WebViewFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewFragment fragment = this.fragment;
        int zeroValue = WebViewFragment.ZERO_VALUE;
        e.j.b.e_2.e(fragment, "this$0");
        e.j.b.e_2.e(dialog, "$noName_0");
        WebViewController controller = fragment.viewController;
        if (controller != null) {
            controller.vinylRouter.reload();
        } else {
            e.j.b.e_2.j("viewController");
            throw null;
        }
    }

    public WebViewStopClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
