/*
 * Startup screen that checks a fixed server before opening the web view. onViewCreated binds the
 * retry button (btnEnter) and progressBar, and every later method depends on that. onStart shows
 * the spinner, hides the button and calls pingServer. pingServer queues a request for the server's
 * "pingmobile" path on a ServerConnection that has this fragment as its ConnectionHandler. The
 * result comes back through onStatusChanged. On failure it stops the spinner, shows the button
 * again and shows a toast. On OK it saves the server URL in the activity's WebViewModel
 * preferences and navigates to the web view fragment. Button taps go to MainFragmentClickListener.
 */
package com.oe.cx.views;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import androidx.fragment.app.Fragment;

import com.oe.cx.R;

import app.bridge.ConnectionHandler;
import app.client.core.bridge.PingRequest;
import app.bridge.ServerConnection;
import app.bridge.ServerErrorListener;
import app.bridge.ServerResponseListener;
import app.bridge.ServerUrlParts;
import app.settings.ActivityFactoryProvider;
import app.settings.ActivityStoreProvider;
import app.settings.MainFragmentClickListener;
import app.web.state.SettingsViewModel;
import app.web.state.WebViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class MainFragment extends Fragment implements ConnectionHandler {
  public static final int INITIAL_VALUE;
  public ProgressBar progressBar;
  public Button btnEnter;

  static {
    INITIAL_VALUE = 0;
  }

  /**
   * If building ServerUrlParts throws, this returns before showing loading or sending anything.
   */
  public final void pingServer() {
    ServerUrlParts serverUrlParts;
    try {
      e.j.b.e_2.e("https://devcx.portal.example/Vinyl/app/Portal/Landing%20Page?$activepanel=Welcome&$culture=zh",
          "url");
      serverUrlParts = new ServerUrlParts("https://devcx.portal.example/Vinyl/app/Portal/Landing%20Page?$activepanel=Welcome&$culture=zh",
          null);
    } catch (Exception ex) {
      return;
    }
    Context context = getContext();
    // getContext is null when the fragment is not attached; then no request is made and the views
    // are left as they are.
    if (context != null) {
      showLoading();
      ServerConnection serverConnection = new ServerConnection(context, this, serverUrlParts);
      // appendPath adds one encoded segment after serverUri's existing path, so a URI with path /a
      // becomes /a/pingmobile, with any query kept.
      Uri.Builder buildUpon = serverConnection.serverUrlParts.serverUri.buildUpon();
      buildUpon.appendPath("pingmobile");
      String uri = buildUpon.build().toString();
      e.j.b.e_2.d(uri, "builder.build().toString()");
      ServerResponseListener serverResponseListener = new ServerResponseListener(serverConnection);
      // Both listeners wrap the same ServerConnection, the one that was given this fragment as its
      // handler.
      ServerErrorListener serverErrorListener = new ServerErrorListener(serverConnection);
      PingRequest pingRequest = new PingRequest(uri, serverResponseListener, serverErrorListener);
      // pingServer returns once the request is queued; it never waits for or reads the response
      // itself.
      serverConnection.requestQueue.add(pingRequest);
    }
  }

  /**
   * Needs both views bound by onViewCreated; if either is still null, throw null raises NullPointerException.
   */
  public final void showLoading() {
    ProgressBar progressBar2 = this.progressBar;
    if (progressBar2 != null) {
      // The button is disabled so a second ping cannot start while one is pending.
      progressBar2.setVisibility(View.VISIBLE);
      Button button = this.btnEnter;
      if (button != null) {
        button.setEnabled(false);
      } else {
        e.j.b.e_2.j("btnEnter");
        throw null;
      }
    } else {
      e.j.b.e_2.j("progressBar");
      throw null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    e.j.b.e_2.e(layoutInflater, "inflater");
    return layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    e.j.b.e_2.e(view, "view");
    Log.d("MainFrag", "onViewCreated");
    // The button found under retry_button is kept as btnEnter; it is the same button that
    // onStatusChanged shows again after a failure.
    View findViewById = view.findViewById(R.id.retry_button);
    e.j.b.e_2.d(findViewById, "view.findViewById(R.id.retry_button)");
    Button button = (Button) findViewById;
    this.btnEnter = button;
    if (button != null) {
      button.setOnClickListener(new MainFragmentClickListener(this));
      View findViewById2 = view.findViewById(R.id.progressBar);
      e.j.b.e_2.d(findViewById2, "view.findViewById(R.id.progressBar)");
      // progressBar is bound only when the button was found, so both fields are set together
      // before onStart runs.
      this.progressBar = (ProgressBar) findViewById2;
      return;
    }
    e.j.b.e_2.j("btnEnter");
    throw null;
  }

  @Override
  public void onStart() {
    Log.d("MainFrag", "onStart");
    super.onStart();
    FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new ActivityViewModelStoreGetter(this), new ActivityViewModelFactoryGetter(this));
    // showLoading disables the button and the next step hides it, so no second ping can be started
    // during the first.
    showLoading();
    Button button = this.btnEnter;
    if (button == null) {
      e.j.b.e_2.j("btnEnter");
      throw null;
    }
    // INVISIBLE: the button is hidden but keeps its place in the layout.
    button.setVisibility(View.INVISIBLE);
    // onStart runs each time the fragment becomes visible again, so every return to this screen
    // pings the server anew.
    pingServer();
  }

  @Override
  public void onStatusChanged(ServerConnection.ConnectionStatus testResult, ServerConnection pingTest) {
    try {
      e.j.b.e_2.e(testResult, "testResult");
      e.j.b.e_2.e(pingTest, "pingTest");
      ProgressBar progressBar2 = this.progressBar;
      if (progressBar2 == null) {
        e.j.b.e_2.j("progressBar");
        throw null;
      }
      progressBar2.setVisibility(View.INVISIBLE);
      Button button = this.btnEnter;
      if (button == null) {
        e.j.b.e_2.j("btnEnter");
        throw null;
      }
      button.setEnabled(true);
      if (testResult != ServerConnection.ConnectionStatus.OK) {
        // The button was hidden on start; it shows again so that the user can retry.
        button.setVisibility(View.VISIBLE);
        String message;
        // An unlisted status throws and is rethrown from this callback.
        switch (testResult) {
          // Six statuses map to four messages: for example, both SERVER_BAD_HTTP_STATUS and
          // SERVER_RESPONSE_INVALID show "Server response invalid".
          case NETWORK_ERROR:
            message = "Network error.\nCheck your internet connection and try again.";
            break;
          case SERVER_NOT_FOUND:
            message = "Server not found.\nVerify you have the correct server url.";
            break;
          case SERVER_BAD_HTTP_STATUS:
          case SERVER_RESPONSE_INVALID:
            message = "Server response invalid.\nVerify you have the correct server url.";
            break;
          case HOME_PAGE_INVALID:
          case HOME_PAGE_BAD_HTTP_STATUS:
            message = "Home page is invalid.\nVerify you have the correct server url.";
            break;
          default:
            throw new Exception("Unknown server ping test result.");
        }
        Context context = getContext();
        if (context != null) {
          // Without a context the error is only dropped, not shown.
          Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        // After a failure the user stays on this screen and can tap the now visible button to try
        // again.
        return;
      }
      // The URL saved below comes from the connection's own ServerUrlParts, not from the literal
      // in pingServer.
      String serverUrl = pingTest.serverUrlParts.toString();
      Lazy<WebViewModel> viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WebViewModel.class), new ActivityStoreProvider(this), new ActivityFactoryProvider(this));
      // The ViewModel comes from the store and factory of the hosting activity, so other fragments
      // of that activity see the same instance and the saved URL; apply updates memory at once and
      // writes to disk later.
      viewModelLazy.getValue().preferences.preferences.edit().putString("serverUrl", serverUrl).apply();
      viewModelLazy.getValue().isReady = true;
      viewModelLazy.getValue().hasError = true;
      viewModelLazy.getValue().preferences.getLandingPageUrl();
      e.j.b.e_2.c("https://cx.portal.example/Vinyl/app/Customer%20Portal/Landing%20Page?$activepanel=Welcome&$culture=zh");
      if (StringsKt.contains("https://cx.portal.example/Vinyl/app/Customer%20Portal/Landing%20Page?$activepanel=Welcome&$culture=zh",
          "devcx.portal.example", false)) {
        Toast.makeText(requireContext(), "\u6d4b\u8bd5\u73af\u5883", Toast.LENGTH_SHORT).show();
      }
      // The action id must exist in the navigation graph of the NavHostFragment above this
      // fragment, or navigate throws.
      ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.action_mainFragment_to_webViewFragment);
      e.j.b.e_2.f(this, "$this$findNavController");
      NavController findNavController = NavHostFragment.findNavController(this);
      e.j.b.e_2.b(findNavController, "NavHostFragment.findNavController(this)");
      findNavController.navigate(directions);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The same unchecked rethrow as in the application class: erasure makes the cast a no-op, and
    // the original throwable is thrown.
    throw (T) thrown;
  }
}
