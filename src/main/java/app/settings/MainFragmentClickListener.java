/*
 * Forwards a click on the bound view to the main fragment's pingServer. The clicked view itself is
 * ignored.
 */
package app.settings;

import android.view.View;

import com.oe.cx.views.MainFragment;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    @Override
    public final void onClick(View view) {
        MainFragment fragment = this.fragment;
        int initialValue = MainFragment.INITIAL_VALUE;
        e.j.b.e_2.e(fragment, "this$0");
        fragment.pingServer();
    }

    public MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
