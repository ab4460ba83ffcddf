/*
 * One click handler serves every row of the settings list. It maps the clicked view back to its
 * adapter position, reads that item's id, and then does one of three things. It opens an activity,
 * navigates from the hosting SettingsFragment, or asks for confirmation before a clear-cache or
 * sign-out action. A confirmed action runs through ActionClickListener only when OK is pressed;
 * Cancel does nothing.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oe.cx.R;
import com.oe.cx.views.PrivacyPolicyActivity;
import com.oe.cx.views.SettingsFragment;
import com.oe.cx.views.TermsActivity;

import app.web.dialog.ActionClickListener;
import kotlin.jvm.functions.Function0;

/**
 * The listener of every settings row: finds the tapped row's item and acts by its SettingId.
 * Headers do nothing.
 */
public final class SettingsClickListener implements View.OnClickListener {
  public final SettingsAdapter adapter;

  public SettingsClickListener(SettingsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    // The clicked view must be a direct child of the RecyclerView. The position is read at click
    // time, so it follows rows inserted or removed since binding.
    int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    if (position == RecyclerView.NO_POSITION) {
      // NO_POSITION (e.g. a row being removed) is ignored rather than used to index items.
      return;
    }
    // The fragment is found from the view, so the listener holds no fragment reference; the cast
    // requires the row to sit inside a SettingsFragment.
    SettingsFragment fragment = FragmentManager.findFragment(view);
    Context context = view.getContext();
    switch (adapter.items.get(position).id) {
      case PrivacyPolicy:
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
        break;
      case TermsAndConditions:
        context.startActivity(new Intent(context, TermsActivity.class));
        break;
      case ClearCache:
        confirm(context, new ClearCacheAction(fragment));
        break;
      case SignOut:
        confirm(context, new SignOutAction(fragment));
        break;
      case About:
        NavHostFragment.findNavController(fragment).navigate(R.id.action_settingsFragment_to_aboutFragment);
        break;
      case Server:
        NavHostFragment.findNavController(fragment).navigate(R.id.action_settingsFragment_to_findUrlFragment);
        break;
      default:
        break;
    }
  }

  private static void confirm(Context context, Function0<?> action) {
    new AlertDialog.Builder(context)
        .setMessage(R.string.settings_confirm_message)
        .setPositiveButton(android.R.string.ok, new ActionClickListener(action))
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
