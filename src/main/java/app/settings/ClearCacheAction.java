package app.settings;

import android.webkit.WebStorage;
import android.widget.Toast;

import c.o.y;

import com.oe.cx.R;
import com.oe.cx.views.SettingsFragment;

import app.web.state.WebViewModel;

import java.util.Objects;

/**
 * Settings action that wipes WebView storage, sets isReady on the WebViewModel and shows a
 * confirmation toast.
 */
public final class ClearCacheAction extends e.j.b.f_2 implements e.j.a.a {
   public final SettingsFragment fragment;

   @Override
   public Object a() {
      SettingsFragment fragment = this.fragment;
      WebViewModel viewModel = (WebViewModel) ((y) c.i.b.e_2.p(fragment, e.j.b.g.a(WebViewModel.class), new SettingsStoreProvider(fragment), new SettingsFactoryProvider(fragment))).a();
      Objects.requireNonNull(viewModel);
      // Cookies and saved session data are kept here; SignOutAction also clears those.
      WebStorage.getInstance().deleteAllData();
      viewModel.isReady = true;
      Toast.makeText(this.fragment.v0(), R.string.settings_cache_cleared_message, 0).show();
      return e.f_2.a;
   }

   public ClearCacheAction(SettingsFragment fragment) {
      super(0);
      this.fragment = fragment;
   }
}
