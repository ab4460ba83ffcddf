package app.settings;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import c.o.y;

import com.oe.cx.R;
import com.oe.cx.views.SettingsFragment;

import app.prefs.SessionPrefs;
import app.web.state.CookieClearCallback;
import app.web.state.WebViewModel;

import java.util.Objects;

/**
 * Sign-out does the same storage wipe and isReady update as ClearCacheAction. It then clears saved
 * auth and session data and removes every cookie.
 */
public final class SignOutAction extends e.j.b.f_2 implements e.j.a.a {
   public final SettingsFragment fragment;

   @Override
   public Object a() {
      SettingsFragment fragment = this.fragment;
      WebViewModel viewModel = (WebViewModel) ((y) c.i.b.e_2.p(fragment, e.j.b.g.a(WebViewModel.class), new SignOutStoreProvider(fragment), new SignOutFactoryProvider(fragment))).a();
      Objects.requireNonNull(viewModel);
      WebStorage.getInstance().deleteAllData();
      viewModel.isReady = true;
      SessionPrefs prefs = SessionPrefs.INSTANCE;
      prefs.clearAuth();
      prefs.clearSession();
      // removeAllCookies finishes asynchronously, so the toast can appear before the callback
      // runs.
      CookieManager.getInstance().removeAllCookies(CookieClearCallback.instance);
      Toast.makeText(this.fragment.v0(), R.string.settings_signed_out_message, 0).show();
      return e.f_2.a;
   }

   public SignOutAction(SettingsFragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
