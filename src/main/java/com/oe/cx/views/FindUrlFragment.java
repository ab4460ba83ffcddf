/*
 * Shows the find-URL help screen from R.layout.fragment_find_url. After inflation, onViewCreated
 * keeps the help text view in textFindUrl. It attaches a FindUrlClickListener that holds this
 * fragment, so taps are handled outside this class but can reach back to it.
 */
package com.oe.cx.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oe.cx.R;

import app.settings.FindUrlClickListener;

import e.j.b.e_2;

public final class FindUrlFragment extends Fragment {
  public static final int INITIAL_VALUE;
  public TextView textFindUrl;

  static {
    INITIAL_VALUE = 0;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    e_2.e(layoutInflater, "inflater");
    return layoutInflater.inflate(R.layout.fragment_find_url, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    e_2.e(view, "view");
    View findViewById = view.findViewById(R.id.find_url_fragment_need_help_text);
    e_2.d(findViewById, "view.findViewById(R.id.find_url_fragment_need_help_text)");
    TextView textView = (TextView) findViewById;
    // The view is stored in a field before the listener is set, so the listener or later code can
    // reach it through this fragment.
    this.textFindUrl = textView;
    if (textView != null) {
      // A new listener is made each time the view is created, so a recreated view gets its own.
      textView.setOnClickListener(new FindUrlClickListener(this));
    } else {
      e_2.j("textFindUrl");
      throw null;
    }
  }
}
