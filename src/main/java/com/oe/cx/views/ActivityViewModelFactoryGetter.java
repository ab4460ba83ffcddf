package com.oe.cx.views;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import e.j.b.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps the fragment given at construction and asks it again on every call instead of caching
 * the result.
 */
public final class ActivityViewModelFactoryGetter extends Lambda implements Function0 {
  public final Fragment fragment;

  public ActivityViewModelFactoryGetter(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    ComponentActivity requireActivity = this.fragment.requireActivity();
    e_2.b(requireActivity, "requireActivity()");
    ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
    e_2.b(factory, "requireActivity().defaultViewModelProviderFactory");
    return factory;
  }
}
