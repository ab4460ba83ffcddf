package app.settings;

import android.webkit.WebView;
import android.widget.Toast;

import com.oe.cx.R;
import com.oe.cx.views.WebViewFragment;

import androidx.activity.OnBackPressedCallback;

import app.web.bridge.VinylWebController;
import app.web.view.WebViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Back-press handler. On the two payment pages it shows a toast instead of navigating; elsewhere
 * it steps back in WebView history when there is any.
 */
public final class WebViewBackCallback extends Lambda implements Function1 {
   public final WebViewFragment fragment;

   @Override
   public Object invoke(Object callback) {
      e.j.b.e_2.e((OnBackPressedCallback) callback, "$this$addCallback");
      WebView webView = this.fragment.webView;
      if (webView == null) {
         e.j.b.e_2.j("webView");
         throw null;
      }

      String url = webView.getUrl();
      // getUrl is null before any page has loaded, which is no payment page.
      // On the Alipay payment page Back is blocked and a long toast explains why.
      if (url != null && StringsKt.startsWith(url, "https://qr.chinaums.com/netpay-portal/alipay2", false)) {
         Toast.makeText(this.fragment.getContext(), R.string.payment_back_msg_alipay, 1).show();
      } else {
         WebView currentWebView = this.fragment.webView;
         if (currentWebView == null) {
            e.j.b.e_2.j("webView");
            throw null;
         }

         String currentUrl = currentWebView.getUrl();
         // The second payment host gets the same treatment with its own message; every other URL,
         // or none, falls through to history navigation.
         if (currentUrl == null || !StringsKt.startsWith(currentUrl, "https://mcashier.95516.com/mobile", false)) {
            WebViewController controller = this.fragment.viewController;
            if (controller == null) {
               e.j.b.e_2.j("viewController");
               throw null;
            }

            VinylWebController router = controller.vinylRouter;
            WebView routerWebView = router.webView;
            if (routerWebView == null) {
               e.j.b.e_2.j("webView");
               throw null;
            }

            // With no history nothing happens, and the toast is skipped as well.
            if (routerWebView.canGoBack()) {
               WebView backWebView = router.webView;
               if (backWebView == null) {
                  e.j.b.e_2.j("webView");
                  throw null;
               }

               backWebView.goBack();
            }
         } else {
            // Length 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.fragment.getContext(), R.string.payment_back_msg_uac, 1).show();
         }
      }

      return Unit.INSTANCE;
   }

   public WebViewBackCallback(WebViewFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
