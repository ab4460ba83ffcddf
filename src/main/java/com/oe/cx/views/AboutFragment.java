package com.oe.cx.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.l.b.m;

import com.oe.cx.R;

import e.j.b.e_2;

public final class AboutFragment extends m {

  @Override
  public View X(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    e_2.e(layoutInflater, "inflater");
    // attachToRoot is false because the fragment's container adds the returned view itself.
    return layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
  }

  @Override
  public void o0(View view, Bundle bundle) {
    e_2.e(view, "view");
  }
}
