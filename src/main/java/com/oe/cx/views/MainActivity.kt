package com.oe.cx.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import c.b.c.g
import c.b.c.s
import com.oe.cx.R
import java.io.File

/**
 * Hosts the app screen and finishes WebView file chooser requests, choosing camera or gallery
 * based on the camera permission result.
 */
class MainActivity : g() {

    /**
     * Pending chooser callback. It is answered once per request and then cleared, so a later
     * result with the same request code goes to super.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var imagePath: String? = null
    var cameraIntent: Intent? = null
    var galleryIntent: Intent? = null

    val galleryRequestCode = 100
    val cameraRequestCode = 101
    val permissionRequestCode = 200

    /**
     * Called when the image selection is completed or cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the two chooser request codes are handled, and only while a callback is pending.
        if ((requestCode != galleryRequestCode && requestCode != cameraRequestCode) || filePathCallback == null
        ) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        filePathCallback?.let {
            var results: Array<Uri> = arrayOf()
            var fileSize = 0L

            // On cancel or failure, results stays empty, so the callback receives an empty array
            // rather than null.
            if (resultCode == Activity.RESULT_OK) {

                // A camera result is used only if the file at imagePath has nonzero length.
                // File.length() returns 0 for a missing file. Every other result is parsed from
                // the returned intent.
                if (imagePath?.let { path ->
                        try {
                            File(path).length() > 0
                        } catch (e: Exception) {
                            Log.e("general", "Error while opening image file ${e.localizedMessage}.")
                            false
                        }
                    } == true && requestCode == cameraRequestCode) {

                    imagePath?.let {
                        try {
                            fileSize = File(it).length()
                        } catch (e: Exception) {
                            Log.e("general", "Error while opening image file ${e.localizedMessage}.")
                        }
                        results = if (fileSize != 0L) {
                            arrayOf(Uri.parse("file:$imagePath"))
                        } else {
                            arrayOf()
                        }
                    }

                } else {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data) as Array<Uri>
                }

            }
            // Clear the state before and after delivery so a stale path or callback is never
            // reused.
            imagePath = null
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Set the action bar's flag once and refresh its visibility
        val actionBar = r()
        if (actionBar != null) {
            val decorActionBar = actionBar as s
            if (!decorActionBar.s) {
                decorActionBar.s = true
                decorActionBar.h(false)
            }
        }
        r()?.c(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.w("webview", "onOptionsItemSelected")
                g.b()
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called when the user approves (or denies) a permission request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != permissionRequestCode) {
            return
        }

        // Both intents are taken and cleared before any early return, so each pair is used at most
        // once.
        val galleryIntentCopy = galleryIntent
        val cameraIntentCopy = cameraIntent
        cameraIntent = null
        galleryIntent = null

        if (galleryIntentCopy == null || cameraIntentCopy == null) {
            return
        }

        val index = permissions.indexOfFirst { it == Manifest.permission.CAMERA }
        if (index == -1) {
            return
        }

        val chooserIntent: Intent
        val chooserRequestCode: Int
        // A denied camera permission falls back to the gallery chooser. The request code tells
        // onActivityResult which path applies.
        when (grantResults[index]) {
            PackageManager.PERMISSION_DENIED -> {
                chooserIntent = Intent.createChooser(galleryIntentCopy, "Select images")
                chooserRequestCode = galleryRequestCode
            }
            PackageManager.PERMISSION_GRANTED -> {
                chooserIntent = Intent.createChooser(cameraIntentCopy, "Select images")
                chooserRequestCode = cameraRequestCode
            }
            else -> return
        }

        startActivityForResult(chooserIntent, chooserRequestCode, null)
    }

    fun setActionBarTitle(title: String) {
        r()?.d()
        r()?.let { (it as s).g.setTitle(title) }
        // Color the whole title
        r()?.let {
            // Packs to 0xFF0033A0.
            val color = Color.rgb(0, 51, 160)
            val decorActionBar = it as s
            val coloredTitle = SpannableString(decorActionBar.g.getTitle() ?: "")
            // The span covers 0 to length, so every character is colored. An empty title gets an
            // empty span.
            coloredTitle.setSpan(ForegroundColorSpan(color), 0, coloredTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            decorActionBar.g.setTitle(coloredTitle)
        }
    }

}
