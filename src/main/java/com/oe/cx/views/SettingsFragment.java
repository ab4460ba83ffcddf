/*
 * Inflates the settings layout and, once the view exists, fills its RecyclerView with rows built
 * from SettingsItems. The fields are public so that other code and tests can reach the list and
 * the item source. Both fields are replaced each time the view is created again.
 */
package com.oe.cx.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.oe.cx.R;

import app.settings.SettingsAdapter;
import app.settings.SettingsItems;

/**
 * The settings screen: the SettingsItems rows in a list.
 */
public final class SettingsFragment extends Fragment {
  public RecyclerView list;
  public SettingsItems items;

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    list = view.findViewById(R.id.settings_list);
    list.setLayoutManager(new LinearLayoutManager(requireContext()));
    items = new SettingsItems(requireContext());
    list.setAdapter(new SettingsAdapter(items.items));
  }
}
