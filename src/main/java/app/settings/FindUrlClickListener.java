package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oe.cx.views.FindUrlFragment;

/**
 * Opens the fixed find-server-url page in an outside app by handing a VIEW intent to the
 * fragment's startActivity, leaving the fragment in place.
 */
public final class FindUrlClickListener implements View.OnClickListener {
    public final FindUrlFragment fragment;

    @Override
    public final void onClick(View view) {
      FindUrlFragment fragment = this.fragment;
      int initialValue = FindUrlFragment.INITIAL_VALUE;
      e.j.b.e_2.e(fragment, "this$0");
      e.j.b.e_2.e(fragment, "<this>");
      e.j.b.e_2.e("https://docs.example/find-server-url/", "url");
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse("https://docs.example/find-server-url/"));
      fragment.startActivity(intent);
    }

    public FindUrlClickListener(FindUrlFragment fragment) {
        this.fragment = fragment;
    }
}
