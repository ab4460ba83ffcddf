/*
 * Signs the user out from the settings screen. It clears WebView storage, sets the activity-scoped
 * WebViewModel's isReady flag, clears the auth and session data held in SessionPrefs, removes all
 * cookies and shows a short confirmation toast. The model comes through SignOutStoreProvider and
 * SignOutFactoryProvider, so it is the instance shared by the hosting activity.
 */
package app.settings;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.oe.cx.R;
import com.oe.cx.views.SettingsFragment;

import app.prefs.SessionPrefs;
import app.web.state.CookieClearCallback;
import app.web.state.WebViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SignOutAction extends Lambda implements Function0 {
   public final SettingsFragment fragment;

   @Override
   public Object invoke() {
      SettingsFragment fragment = this.fragment;
      WebViewModel viewModel = (WebViewModel) FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(WebViewModel.class), new SignOutStoreProvider(fragment), new SignOutFactoryProvider(fragment)).getValue();
      Objects.requireNonNull(viewModel);
      WebStorage.getInstance().deleteAllData();
      viewModel.isReady = true;
      SessionPrefs prefs = SessionPrefs.INSTANCE;
      prefs.clearAuth();
      prefs.clearSession();
      // removeAllCookies runs asynchronously and reports to CookieClearCallback. The toast below
      // can therefore appear before the cookies are actually gone.
      CookieManager.getInstance().removeAllCookies(CookieClearCallback.instance);
      Toast.makeText(this.fragment.requireContext(), R.string.settings_signed_out_message, Toast.LENGTH_SHORT).show();
      return Unit.INSTANCE;
   }

   public SignOutAction(SettingsFragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
