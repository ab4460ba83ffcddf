package app.web.bridge

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.app.NotificationManagerCompat

import com.oe.cx.views.MainActivity
import com.onesignal.OneSignal

import app.bridge.ConnectionListener
import app.bridge.JsResultCallback
import app.bridge.ResultState
import app.bridge.ServerUrlParts
import app.bridge.WebViewHolder
import app.common.core.download.AppConfig
import app.prefs.ConfigStore
import app.prefs.SessionPrefs
import app.util.enqueueDownload
import app.web.AppState
import app.web.StringCaseKt.capitalize

import java.net.HttpCookie
import java.net.URLDecoder
import java.util.ArrayList

/**
 * Links the web view to vinyl. It keeps vinyl cookies in step with login and logout, registers the
 * device, and routes non-web url schemes out of the app.
 */
class VinylWebController(
    val preferences: ConfigStore,
    val cookieStore: SessionPrefs,
    val downloadReceiver: DownloadCompleteReceiver
) :
    ConnectionListener, DownloadListener {

    /** [WebView] used to display the web app. */
    lateinit var webView: WebView

    /** Class which abstracts interaction with the web JavaScript libraries. */
    lateinit var vinylJs: WebViewHolder

    /** Listener provided by UI to be informed of app initialization states. */
    var listener: WebClientListener? = null

    lateinit var mainActivity: MainActivity

    /** Flag which set to true when application expects to start loading a web page. */
    var appRequested: Boolean = false

    /** Vinyl reported a profile change. */
    override fun onResult(profile: ResultState) {

        Log.i("webview", "profileChanged vinyl cookies.")

        // Profile was changed, meaning the user is logged in or logged out.
        if (profile.success) {
            storeCookies()
            registerDevice()
            updateOneSignal(profile)
        } else {
            // The user has logged out, so clear it's cookies.
            clearVinylCookies()
        }

        listener?.onProfile(profile)
    }

    /** Vinyl asked for the settings to be opened. */
    override fun onConnected() {
        listener?.onStart()
    }

    /** Store the vinyl cookies from the web cookie store in the cookie store. */
    private fun storeCookies() {

        Log.i("webview", "Storing vinyl cookies.")

        val url = cookieUrl
        if (url == null) {
            Log.i("webview", "No cookie url so can't store vinyl cookies.")
            return
        }

        // Generate the cookie names for finding the cookies to store.
        val pathKey = buildPathKey(getLandingUrl())
        // Example: for a landing path "/Vinyl/app/Home", the key is "Vinyl_app_Home" and the name
        // sought is "Vinyl.Vinyl_app_Home.Auth". With no path segments only "Vinyl.Auth" is
        // sought.
        val authPath = if (pathKey == null) "Vinyl.Auth" else "Vinyl.$pathKey.Auth"
        val sessionKey = buildPathKey(getLandingUrl())
        val sessionPath = if (sessionKey == null) "Vinyl.Session" else "Vinyl.$sessionKey.Session"

        val cookies: String? = CookieManager.getInstance().getCookie(url)
        if (cookies != null) {

            var foundSessionCookie = false
            var foundAuthCookie = false

            // Find and store the cookies
            val cookieList = cookies.split(";")
            // Whichever name matched, the raw "name=value" piece is saved under a fixed key. Only
            // the first match of each kind is kept, and the loop ends once both are found.
            for (cookie in cookieList) {

                // Parse the cookie into its name and value. A piece that is not exactly one
                // cookie, such as a nameless one, is not a vinyl cookie and is skipped.
                val cookielets = try {
                    HttpCookie.parse(cookie)
                } catch (e: IllegalArgumentException) {
                    continue
                }
                if (cookielets.size != 1) {
                    continue
                }

                val cookielet: HttpCookie = cookielets.get(0)
                if (!foundAuthCookie) {
                    if (cookielet.name == "Vinyl.Auth" || cookielet.name == authPath) {

                        Log.d("webview", "Auth cookie to be stored.")
                        cookieStore.save("Vinyl.Auth",cookie)
                        foundAuthCookie = true
                    }
                }

                if (!foundSessionCookie) {
                    if (cookielet.name == "Vinyl.Session" || cookielet.name == sessionPath) {

                        Log.d("webview", "Session cookie to be stored.")
                        cookieStore.save("Vinyl.Session",cookie)
                        foundSessionCookie = true
                    }
                }

                if (foundAuthCookie && foundSessionCookie) {
                    return
                }
            }
        } else {
            Log.e("webview", "Can't store vinyl cookies as there is no cookie header for url $url")
        }
    }

    /** Device has just logged in so inform vinyl about it. */
    private fun registerDevice() {

        val pushToken = AppState.instance.value
        if (pushToken == null) {
            Log.w("notification", "registerDevice() - push token is null. Not registering the device.")
            return
        }

        val devManufacturer = Build.MANUFACTURER
        val devModel = Build.MODEL
        // Avoids repeating the maker when the model already starts with it, compared
        // case-insensitively. Example: "Google"/"Google Pixel" uses the model alone, while
        // "samsung"/"SM-G991B" gives maker then model.
        val deviceModel = if (devModel.toLowerCase().startsWith(devManufacturer.toLowerCase())) {
            capitalize(devModel)
        } else {
            capitalize(devManufacturer) + " " + devModel
        }

        val context = webView.getContext()
        val async = NotificationManagerCompat.from(context)
        val enabled = async.areNotificationsEnabled()

        // The token is placed inside double-quoted JavaScript string literals, so it must not
        // contain a double quote.
        val pushTokenQuote = "\"" + pushToken + "\""

        val myJs = """
(function() {
    var deviceInfo = {
        deviceLocalId: "${pushToken}",
        deviceTypeId: 1,
        deviceToken: ${pushTokenQuote},
        deviceModel: "${deviceModel}",
        pushNotificationsEnabled: ${if (enabled) "true" else "false"},
        appVersion: "0.7.6"
    };

    window.turntable.getNativeAppApi().registerDevice(deviceInfo);
})();
"""
        // Rethrowing lets the exception leave onResult, so updateOneSignal and the listener are
        // not reached.
        try {
            vinylJs.webView.evaluateJavascript(myJs, JsResultCallback(null))
        } catch (e: Exception) {
            Log.e("javascript","Exception hit while running vinyl JavaScript.", e)
            throw e
        }
    }


    /** Initialize OneSignal with the vinyl user details. */
    private fun updateOneSignal(profile: ResultState) {

        // The 'message' carries the vinyl external user id.
        val userId: String? = profile.message
        // Without an external id, OneSignal is left unchanged.
        if (userId == null) {
            Log.w("notification", "External user id is null. Can't update OneSignal.")
            return
        }

        // Associate the device with the vinyl user id.
        if (AppConfig.sdkEnabled) {
            OneSignal.setExternalUserId(userId)
        }
    }

    /** Get the vinyl cookie url. */
    val cookieUrl: String?
        get() {
            return getLandingUrl().serverUri.toString()
        }

    /** Url of the landing page. The web cookie store is based upon this value. */
    fun getLandingUrl(): ServerUrlParts {

        val landingPage = preferences.landingPageUrl
        val cookieKey = preferences.landingPageUrl

        // Throws if no landing page url is set. cookieUrl and both path keys depend on this.
        return ServerUrlParts(landingPage!!, null)
    }

    /** Build the key used to save cookies url landing url. */
    fun buildPathKey(k1: ServerUrlParts): String? {
        val parts: MutableList<String> = k1.serverUri.getPathSegments()
        if (parts.size == 0) {
            return null
        }
        return parts.joinToString(separator = "_")
    }

    /** Start a web view download. */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val context = webView.getContext()

        // A null context makes the cast yield null, and the download is dropped.
        val dm = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        if (dm == null) {
            Log.e("webview", "Download manager is null.")
            return
        }

        // Initiate a web download
        if (url != null) {

            val cookieUrl = preferences.landingPageUrl
            val lct = true
            // A result of -1 is treated as no download, so it is never tracked.
            val downloadId = dm.enqueueDownload(url,cookieUrl,userAgent,lct,contentDisposition, mimetype)

            if (downloadId != -1L) {

                // Track the download in the receiver so can open it when completed.
                downloadReceiver.downloadIds.add(downloadId)

                listener?.onStop()
            }
        } else {
            Log.e("webview", "Url is null.")
        }
    }


    /** Assists the application in managing events within the web view. */
    inner class VinylWebClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {

            super.onPageFinished(view, url)

            Log.d("webview", "onPageFinished($url) $appRequested.")

            // Register the custom interface to be used in the JavaScript
            val javascript = """
window.vinylProfileChanged = function(vinylProfile) {
    var jsonProfile = JSON.stringify(vinylProfile);
    AndroidJS.vinylProfileChanged(jsonProfile);
};

window.vinylOpenSettings = function() {
    AndroidJS.vinylOpenSettings();
}

window.getAppVersion = function() {
    var appVersion = AndroidJS.getAppVersion();
//    alert(appVersion);
    return appVersion;
}
"""
            // Reinstalled after every finished page because each navigation gets a fresh window.
            // The functions forward to the AndroidJS object.
            view.evaluateJavascript(javascript) { }

            // Show the page title in the action bar.
            mainActivity.setActionBarTitle(view.title!!)
            // appRequested is set only by loadPage, so onReady fires once per app-initiated load
            // and not for user clicks.
            if (appRequested) {

                listener?.onReady()

                // Clear the flag so subsequent user page clicks are not reported.
                appRequested = false
            }
        }

        /** Report the start of a page load requested by the app. */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d("webview", "onPageStarted($url) $appRequested.")
            // Only app-initiated loads are reported, and user navigation is silent.
            if (appRequested) {
                listener?.onFinish()
            }
        }

        /**
         * Required to report web view error conditions to the application.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

            Log.d("webview","onReceivedError(): appRequested($appRequested) description(${error?.description}) code(${error?.errorCode}).")
            // Clearing the flag reports only the first error and stops onReady for this load. This
            // callback also fires for failed subresources, not just the main page.
            if (appRequested) {
                appRequested = false
                listener?.onError(request, error)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            response: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, response)

            Log.d("webview","onReceivedHttpError: appRequested($appRequested) status(${response?.statusCode}) toString(${response?.toString()})")
            // Same as above for HTTP error responses: the first one ends reporting for the
            // app-requested load.
            if (appRequested) {
                appRequested = false
                listener?.onResponse(request, response)
            }
        }

        /**
         * Override URL loading.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val urlString = request?.url.toString();
            Log.d("webview", "shouldOverrideUrlLoading($urlString)")
            if (URLUtil.isNetworkUrl(urlString)) {
                // Returning true stops the web view from following the sign-out url. The landing
                // page is loaded instead, with cookies and web storage already cleared.
                if (urlString.endsWith("/service/authentication/signout")) {

                    Log.d("webview", "delete vinyl cookies")
                    clearVinylCookies()

                    WebStorage.getInstance().deleteAllData();

                    // Force the app to reload the landing page.
                    loadLandingPage()
                    return true
                } else if (urlString.startsWith("https://qr.alipay.com")) {

                    // Links to this host go to an outside activity instead of the web view.
                    var browserIntent = Intent("android.intent.action.VIEW", Uri.parse(urlString));
                    mainActivity.startActivity(browserIntent);
                    return true;

                } else if (urlString.contains("/Vinyl/app/Example%20Customer%20Login%20App/Home") && !urlString.contains("\$culture=zh")) {

                    // Append the Chinese culture.
                    val loginUrl = urlString + (if (urlString.contains("?")) "&" else "?") + "\$culture=zh"
                    Log.d("webview", "loginUrl($loginUrl)")
                    loadPage(loginUrl)
                    return true

                } else {

                    // Page loaded fine.
                    return false
                }
            } else if (urlString.startsWith("tel:") || urlString.startsWith("mailto:") || urlString.startsWith("sms:")) {

                // Phone call,mail or sms - send them out of the app
                listener?.onUrl(urlString)
                return true
            }
            else if (urlString.startsWith("alipays:")) {

                // Alipay - send them out of the app.
                listener?.onUrl(urlString)

                return true
            } else if (urlString.startsWith("upwrp:")) {

                listener?.onUrl(urlString)
                return true
            } else if (urlString.startsWith("epay:")) {

                Log.d("webview", "epay scheme triggered: " + urlString);

                // Strip off the scheme prefix and decode the wrapped url. A url too short or badly
                // escaped, or one that no app opens, is only logged.
                val prefix = "epay://";
                try {
                    val encoded = urlString.substring(prefix.length);
                    val decodedString = URLDecoder.decode(encoded, "UTF-8")
                    val browserIntent = Intent("android.intent.action.VIEW", Uri.parse(decodedString));
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With component and selector cleared, the intent resolves only by action, data
                    // and the browsable category.
                    browserIntent.setComponent(null)
                    browserIntent.setSelector(null)
                    mainActivity.startActivity(browserIntent);
                } catch (e: Exception) {
                    Log.e("webview", "Can't open the epay url $urlString.", e)
                }
                return true
            } else {

                // Any other scheme gets the default handling.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {

            // The error kind is only logged. The load is cancelled in every case.
            when (error!!.primaryError) {

                SslError.SSL_NOTYETVALID -> Log.d("webview", "The certificate is not yet valid.");
                SslError.SSL_EXPIRED -> Log.d("webview", "SslError : The certificate has expired.")
                SslError.SSL_IDMISMATCH -> Log.d("webview", "The certificate Hostname mismatch.");
                SslError.SSL_UNTRUSTED -> Log.d("webview", "SslError : The certificate authority is not trusted.")
            }

            // Don't load pages whose certificate failed validation.
            handler.cancel()
        }
    }

    /**
     * Clear this application's vinyl web cookies, keeping the other web cookies.
     */
    fun clearVinylCookies() {

        Log.i("webview","Deleting vinyl cookies.")

        // No need to check the values here since if they are not present then attempting to clear
        // them will have no effect.
        cookieStore.clearAuth()
        cookieStore.clearSession()

        // Clear the web cookies.
        Log.i("webview","Deleting vinyl cookies")
        val cookies: String? = CookieManager.getInstance().getCookie(cookieUrl)
        val cookieList = ArrayList<String>()
        if (cookies != null) {

            // Keep every cookie that isn't a vinyl cookie, and expire each vinyl cookie.
            val split = cookies.split(";")
            for (cookie in split) {
                val properCookie = cookie.trim()

                // Build the new cookie string
                if (!properCookie.startsWith("Vinyl.Session") && !properCookie.startsWith("Vinyl.Auth") && !properCookie.startsWith("Vinyl.CsrfToken")) {
                    cookieList.add(properCookie)
                } else {
                    CookieManager.getInstance().setCookie(cookieUrl, properCookie.substringBefore("=") + "=; Max-Age=0")
                }
            }
        }

        val newCookies = cookieList.joinToString(separator = "; ")

        Log.i("webview","Deleting vinyl cookies new: " + newCookies)
    }

    /** Load the landing page. */
    fun loadLandingPage() {

        val landingPage = preferences.landingPageUrl

        // Back navigation cannot return to pages from before the landing page is loaded again.
        webView.clearHistory()

        loadPage(landingPage!!)
    }

    /**
     * Attempt a page load.
     *
     * @param url Url to load.
     */
    fun loadPage(url: String) {

        // Mark the load as requested by the application.
        appRequested = true
        webView.loadUrl(url)

        // Indicate that reload activity has started
        listener?.onRefresh()
    }

    /** Reload the current page. This version is web friendly. */
    fun reload() {

        // Null before any page has been loaded, in which case nothing is reloaded.
        val url = webView.url
        if (url != null) {
            loadPage(url)

            // Indicate that reload activity has started
            listener?.onRefresh()
        } else {
            Log.e("webview", "Reload current page using load url - url is null.")
        }
    }

}
