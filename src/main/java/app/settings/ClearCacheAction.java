/*
 * Clears all WebView web storage from the settings screen and confirms it with a short toast. It
 * first fetches the activity-scoped WebViewModel through SettingsStoreProvider and
 * SettingsFactoryProvider, then deletes all storage data and sets the model's isReady flag to
 * true.
 */
package app.settings;

import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.oe.cx.R;
import com.oe.cx.views.SettingsFragment;

import app.web.state.WebViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ClearCacheAction extends Lambda implements Function0 {
   public final SettingsFragment fragment;

   @Override
   public Object invoke() {
      SettingsFragment fragment = this.fragment;
      // Both providers resolve to the hosting activity, so this is the same WebViewModel instance
      // other fragments of that activity get, and the flag set below is visible to them.
      WebViewModel viewModel = (WebViewModel) FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(WebViewModel.class), new SettingsStoreProvider(fragment), new SettingsFactoryProvider(fragment)).getValue();
      Objects.requireNonNull(viewModel);
      WebStorage.getInstance().deleteAllData();
      viewModel.isReady = true;
      Toast.makeText(this.fragment.requireContext(), R.string.settings_cache_cleared_message, Toast.LENGTH_SHORT).show();
      return Unit.INSTANCE;
   }

   public ClearCacheAction(SettingsFragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
