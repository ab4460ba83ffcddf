package com.oe.cx.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.l.b.m;

import com.oe.cx.R;

import app.settings.SettingsAdapter;
import app.settings.SettingsItems;

/**
 * The settings screen: the SettingsItems rows in a list.
 */
public final class SettingsFragment extends m {
  public RecyclerView list;
  public SettingsItems items;

  @Override
  public View X(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
  }

  @Override
  public void o0(View view, Bundle bundle) {
    list = view.findViewById(R.id.settings_list);
    list.setLayoutManager(new LinearLayoutManager(v0()));
    items = new SettingsItems(v0());
    list.setAdapter(new SettingsAdapter(items.items));
  }
}
