/*
 * Dialog button handler that sends the web view back to its landing page through the fragment's
 * controller router. The dialog and button index are ignored. viewController must be set before
 * the dialog is shown; if it is null, the click throws instead of navigating.
 */
package app.settings;

import android.content.DialogInterface;

import com.oe.cx.views.WebViewFragment;

import app.web.view.WebViewController;

public final class WebViewCancelClickListener implements DialogInterface.OnClickListener {
    public final WebViewFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewFragment fragment = this.fragment;
        int zeroValue = WebViewFragment.ZERO_VALUE;
        e.j.b.e_2.e(fragment, "this$0");
        e.j.b.e_2.e(dialog, "$noName_0");
        WebViewController controller = fragment.viewController;
        if (controller != null) {
            controller.vinylRouter.loadLandingPage();
        } else {
            e.j.b.e_2.j("viewController");
            throw null;
        }
    }

    public WebViewCancelClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
