/*
 * Decides at launch whether to go straight to MainActivity or first ask for privacy consent.
 * onCreate waits for the landing config and stores its enableSDK flag in AppConfig. It then
 * compares the stored consent flag and version code with the installed version. With consent for
 * this version, it either starts OneSignal or disables the OneSignal boot receiver, then opens
 * MainActivity and finishes. Otherwise it shows PolicyDialog with tappable terms and privacy
 * phrases and leaves the two buttons to their listeners.
 */
package com.oe.cx.views

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.oe.cx.R
import com.onesignal.BootUpReceiver
import app.prefs.PreferenceValues
import com.onesignal.OneSignal
import app.web.bridge.NotificationQueue
import app.settings.DismissDialogClickListener
import app.settings.LandingUrlFetcher
import app.settings.PrivacyAcceptClickListener
import app.settings.PrivacySpan
import app.settings.TermsSpan
import app.common.core.download.AppConfig
import app.dialog.PolicyDialog
import org.json.JSONObject
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

class SplashScreenActivity : AppCompatActivity() {
    /**
     * Loaded from preferences in onCreate; together with savedVersionCode it decides whether the
     * dialog is needed.
     */
    var privacyAccepted: Boolean = false
    var savedVersionCode = 0L
    /**
     * Preference keys for the consent flag and for the version code it was given under.
     */
    val privacyKey = "sp_privacy"
    val versionCodeKey = "sp_version_code"
    /**
     * Installed version code, or 0 when the package lookup fails.
     */
    var versionCode = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetch the landing config on a background thread and wait for the result.
        val getLandingURL = CompletableFuture<String>()
        Executors.newCachedThreadPool().submit(LandingUrlFetcher(getLandingURL))
        // get() blocks onCreate until LandingUrlFetcher completes the future, which its connect
        // and read timeouts bound. If the future completes exceptionally, it throws
        // ExecutionException; that, like a config without the keys below, leaves sdkEnabled as it
        // was and the start goes on.
        try {
            val response:String = getLandingURL.get()
            Log.d("getLandingURL",response)
            val json_obj = JSONObject(response)
            // Expects an items array whose first entry is an object with a boolean enableSDK, so
            // {"items":[{"enableSDK":true}]} sets sdkEnabled to true.
            val obj1 = json_obj.getJSONArray("items").get(0)
            AppConfig.sdkEnabled = (obj1 as JSONObject).getBoolean("enableSDK")
            Log.d("getLandingURL",AppConfig.sdkEnabled.toString())
        } catch (e: Exception) {
            Log.e("getLandingURL", "Landing config unavailable: $e")
        }

        versionCode = try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
            // longVersionCode exists from API 28; older releases only have the int versionCode,
            // widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(AppConfig.TAG, "[getAppVersionCode]-error\uff1a${e.message}")
            0L
        }
        // A fresh install reads 0L and false, and after an update versionCode differs from the
        // saved one, so both cases lead to the dialog.
        savedVersionCode = PreferenceValues.read(this, versionCodeKey, 0L) as Long
        privacyAccepted = PreferenceValues.read(this, privacyKey, false) as Boolean
        if (privacyAccepted && savedVersionCode == versionCode) {

            // sdkEnabled holds the config value read above, or its earlier value if the config
            // could not be read.
            if (AppConfig.sdkEnabled) {
                Log.d("OneSignal","init after privacy policy accepted")

                // OneSignal initialization
                val builder = OneSignal.startInit(this)
                // Notifications arriving while the app is in front are shown as notifications, and
                // opened notifications go to the shared NotificationQueue instance.
                builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                builder.unsubscribeWhenNotificationsAreDisabled(true)
                builder.setNotificationOpenedHandler(NotificationQueue.instance)
                builder.init()
            } else {
                // With the SDK off, the OneSignal boot receiver is disabled so it does not run at
                // device start; DONT_KILL_APP keeps this process alive during the change.
                val receiver = ComponentName(this, BootUpReceiver::class.java)
                packageManager.setComponentEnabledSetting(
                        receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP)
            }
            startActivity(Intent(this, MainActivity::class.java))
            // finish drops the splash from the back stack, so back from MainActivity does not
            // return here.
            finish()
        } else {
            PolicyDialog(this).let {
                val tvPrivacyTips = it.findViewById<TextView>(R.id.tv_privacy_tips)
                val btnExit = it.findViewById<TextView>(R.id.btn_exit)
                val btnEnter = it.findViewById<TextView>(R.id.btn_enter)
                it.show()
                val text = getResources().getString(R.string.privacy_tips)
                val key1 = getResources().getString(R.string.privacy_tips_key1)
                val key2 = getResources().getString(R.string.privacy_tips_key2)
                // These are the positions of the two key phrases inside the tips text. Each phrase
                // gets the color, an 18 dp size and its own span over the range from start to
                // start plus length.
                val start1: Int = text.indexOf(key1)
                val start2: Int = text.indexOf(key2)
                val spannableString = SpannableString(text)
                spannableString.setSpan(ForegroundColorSpan(getColor(R.color.colorPrimaryDark)), start1, start1 + key1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(getColor(R.color.colorPrimaryDark)), start2, start2 + key2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(18, true), start1, start1 + key1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(18, true), start2, start2 + key2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(TermsSpan(this), start1, start1 + key1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spannableString.setSpan(PrivacySpan(this), start2, start2 + key2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // LinkMovementMethod forwards taps to clickable spans in the text; the transparent
                // highlight keeps the tapped range from being tinted.
                tvPrivacyTips.setHighlightColor(Color.TRANSPARENT)
                tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance())
                tvPrivacyTips.setText(spannableString)
                val defaultDisplay = windowManager.getDefaultDisplay()
                val p = it.getWindow()!!.getAttributes()
                // The dialog is 80% of the display width, so 1080 px gives 864.
                p.width = (defaultDisplay.getWidth() * 0.8).toInt()
                it.getWindow()!!.setAttributes(p)
                // Exit and enter are handled by listeners that receive both the dialog and this
                // activity.
                btnExit.setOnClickListener(DismissDialogClickListener(it, this))
                btnEnter.setOnClickListener(PrivacyAcceptClickListener(it, this))
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
