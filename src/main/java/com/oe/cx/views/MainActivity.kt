/*
 * Hosts the main layout and completes WebView file-chooser requests. The pending ValueCallback and
 * the camera and gallery intents sit in public fields for callers to fill.
 * onRequestPermissionsResult picks one of the intents, depending on whether camera permission was
 * granted, and launches it in a chooser. onActivityResult then turns the returned camera file or
 * picker data into URIs for the callback and clears the pending state. The action bar starts
 * hidden and appears, with a colored title, once setActionBarTitle is called.
 */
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
import androidx.appcompat.app.AppCompatActivity
import com.oe.cx.R
import java.io.File

class MainActivity : AppCompatActivity() {

    /**
     * Pending chooser callback; it is answered at most once in onActivityResult and then cleared,
     * so a second result with the same code falls through to super.
     */
    @JvmField var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Path of the file the camera writes to; only a camera result with a non-empty file here
     * yields a URI, and the path is reset after each handled result.
     */
    @JvmField var imagePath: String? = null
    /**
     * Kept until the permission result arrives; onRequestPermissionsResult takes and clears both
     * and goes on only if both were set.
     */
    @JvmField var cameraIntent: Intent? = null
    @JvmField var galleryIntent: Intent? = null

    /**
     * Request codes route results back: 100 and 101 to onActivityResult, 200 to
     * onRequestPermissionsResult.
     */
    @JvmField val galleryRequestCode = 100
    @JvmField val cameraRequestCode = 101
    @JvmField val permissionRequestCode = 200

    /**
     * Called when the image selection is completed or cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other codes, or arriving with no pending callback, go to the superclass
        // untouched.
        if ((requestCode != galleryRequestCode && requestCode != cameraRequestCode) || filePathCallback == null
        ) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        filePathCallback?.let {
            var results: Array<Uri> = arrayOf()
            var fileSize = 0L

            // On cancel or failure, results stays empty, so the callback still receives an empty
            // array, which ends the chooser request.
            if (resultCode == Activity.RESULT_OK) {

                // The camera branch runs only for the camera code when the file at imagePath
                // exists with content; a gallery result, or a camera file that is missing or
                // empty, falls to parseResult.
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
                        // If the second size read gives 0, an empty array is sent instead of a
                        // URI.
                        results = if (fileSize != 0L) {
                            // Builds a file: URI from the raw path, so /x/a.jpg becomes
                            // file:/x/a.jpg.
                            arrayOf(Uri.parse("file:$imagePath"))
                        } else {
                            arrayOf()
                        }
                    }

                } else {
                    // parseResult gives null when the returned intent carries no data.
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data) ?: arrayOf()
                }

            }
            // Clearing both fields after delivery lets the next request start fresh and stops a
            // repeated result from calling the callback twice.
            imagePath = null
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Hide the action bar until a page title shows it
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.hide()
        }
        // The up arrow is enabled now so it is already there when the bar is shown.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow acts as back; returning false reports the item as not consumed.
            android.R.id.home -> {
                Log.w("webview", "onOptionsItemSelected")
                onBackPressed()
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

        // Copies are taken and the fields cleared first, so the intents serve this one permission
        // result only.
        val galleryIntentCopy = galleryIntent
        val cameraIntentCopy = cameraIntent
        cameraIntent = null
        galleryIntent = null

        if (galleryIntentCopy == null || cameraIntentCopy == null) {
            return
        }

        // grantResults lines up with permissions by index, so the camera entry's position gives
        // its grant state; with no camera entry nothing is launched.
        val index = permissions.indexOfFirst { it == Manifest.permission.CAMERA }
        if (index == -1) {
            return
        }

        val chooserIntent: Intent
        val chooserRequestCode: Int
        // Denied camera falls back to the gallery chooser with code 100; granted opens the camera
        // chooser with code 101, which onActivityResult uses to pick its branch.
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
        // Showing the bar here pairs with the hide in onCreate.
        supportActionBar?.show()
        supportActionBar?.let { it.setTitle(title) }
        // Color the whole title
        supportActionBar?.let {
            val color = Color.rgb(0, 51, 160)
            val decorActionBar = it
            // The title is reread and wrapped so the span covers it from 0 to its length; a null
            // title becomes an empty string.
            val coloredTitle = SpannableString(decorActionBar.getTitle() ?: "")
            coloredTitle.setSpan(ForegroundColorSpan(color), 0, coloredTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            decorActionBar.setTitle(coloredTitle)
        }
    }

}
