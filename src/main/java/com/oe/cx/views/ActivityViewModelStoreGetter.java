package com.oe.cx.views;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import e.j.b.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps the fragment given at construction and asks it again on every call instead of caching
 * the result.
 */
public final class ActivityViewModelStoreGetter extends Lambda implements Function0 {
  public final Fragment fragment;

  public ActivityViewModelStoreGetter(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    ComponentActivity requireActivity = this.fragment.requireActivity();
    e_2.b(requireActivity, "requireActivity()");
    ViewModelStore viewModelStore = requireActivity.getViewModelStore();
    e_2.b(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }
}
