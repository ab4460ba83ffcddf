/*
 * Shows a static About screen. The layout is inflated with attachToRoot false because the fragment
 * manager adds the returned view to the container itself, and nothing else is wired up afterwards.
 */
package com.oe.cx.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.oe.cx.R;

import e.j.b.e_2;

public final class AboutFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    e_2.e(layoutInflater, "inflater");
    return layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    e_2.e(view, "view");
  }
}
