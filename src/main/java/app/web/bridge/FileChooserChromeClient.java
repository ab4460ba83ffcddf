/*
 * Answers web file-input requests with a chooser that offers a camera capture next to the page's
 * own picker, and shows page titles in the activity's action bar. On each request it cancels any
 * pending callback and stores the new one on the activity. With camera permission it launches the
 * chooser at once; without it, it requests the permission and stores the prepared intents on the
 * activity. A capture is written to a timestamped file, and that file's path is also stored on the
 * activity.
 */
package app.web.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.oe.cx.views.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class FileChooserChromeClient extends WebChromeClient {
    public final MainActivity mainActivity;

    public FileChooserChromeClient(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        MainActivity activity = mainActivity;
        Intrinsics.checkNotNull(title);
        activity.setActionBarTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback_, FileChooserParams fileChooserParams) {
        String[] dynamicPermission;
        Intent intent;
        ValueCallback filePathCallback;
        boolean permissionGranted;
        // Returning false lets the WebView use its default handling, and no callback is stored.
        if (fileChooserParams == null) return false;

        // Only one request may be pending: an earlier callback gets null, which the WebView treats
        // as a cancelled selection, before it is replaced.
        filePathCallback = mainActivity.filePathCallback;
        if (filePathCallback != null) {
            Intrinsics.checkNotNull(filePathCallback);
            filePathCallback.onReceiveValue(null);
            mainActivity.filePathCallback = null;
        }

        mainActivity.filePathCallback = filePathCallback_;
        Intrinsics.checkNotNull(webView);
        if (ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
            permissionGranted = true;
        else
            permissionGranted = false;

        if (permissionGranted == false) {
            dynamicPermission = new String[]{Manifest.permission.CAMERA};
            MainActivity activity = mainActivity;
            int requestCode = activity.permissionRequestCode;
            // Rejects null or empty permission names; with the single camera permission here it
            // never throws.
            int i = 0;
            int length1 = dynamicPermission.length;
            while (i < length1) {
                String permission = dynamicPermission[i];
                i = i + 1;
                if (TextUtils.isEmpty(permission))
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(dynamicPermission) + " must not contain null or empty values");
            }

            activity.requestPermissions(dynamicPermission, requestCode);

            // Nothing is launched in this branch. Building the chooser intent may already have
            // created an image file and recorded its path.
            mainActivity.cameraIntent = createFileChooserIntent(fileChooserParams);
            mainActivity.galleryIntent = fileChooserParams.createIntent();
        } else {
            intent = createFileChooserIntent(fileChooserParams);
            // The result comes back to the activity under cameraRequestCode.
            mainActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select images"),
                    mainActivity.cameraRequestCode,
                    null);
        }

        // True tells the WebView that the stored callback will be answered later.
        return true;
    }

    /**
     * The capture intent is offered even when no camera app resolves or no file could be made; in
     * that case it simply has no output location.
     */
    public final Intent createFileChooserIntent(FileChooserParams fileChooserParams) {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
            File photoFile = null;

            // A failed file creation is swallowed, so photoFile stays null and no output extra is
            // set.
            try {
                photoFile = createImageFile();
            } catch (IOException e) {

            }

            if (photoFile != null) {
                Activity activity = mainActivity;
                // getUriForFile throws unless a FileProvider is declared with this
                // package-name-plus-".provider" authority and covers the pictures directory.
                Uri photoURI = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider", photoFile);
                Intrinsics.checkNotNullExpressionValue(photoURI,
                        "getUriForFile(\n" +
                                "                        mainActivity,\n" +
                                "                        mainActivity.applicationContext.packageName.toString() + \".provider\",\n" +
                                "                        it\n" +
                                "                    )");
                // "output" is the capture output extra, so the camera writes the full image to
                // this content URI.
                takePictureIntent.putExtra("output", photoURI);
            }
        }

        Intent chooserIntent = fileChooserParams.createIntent();
        Intent intent = takePictureIntent;
        Intent[] arr = new Intent[] { intent };
        Intent chooser = new Intent("android.intent.action.CHOOSER");
        chooser.putExtra("android.intent.extra.INTENT", chooserIntent);
        chooser.putExtra("android.intent.extra.TITLE", "File Chooser");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", arr);

        return chooser;
    }

    /**
     * Creates an empty file in the external pictures directory, named JPEG_, then the local time
     * as yyyyMMdd_HHmmss, an underscore, random digits from createTempFile and .jpg. Returns null
     * without creating anything when that directory is unavailable. Otherwise it overwrites
     * mainActivity.imagePath with the new file's absolute path.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Intrinsics.checkNotNullExpressionValue(timeStamp, "SimpleDateFormat(\"yyyyMMdd_HHmmss\").format(Date())");
        String imageFileName = "JPEG_" + timeStamp + '_';

        File storageDir = mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        if (storageDir == null) {
            image = null;
        } else {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
            mainActivity.imagePath = image.getAbsolutePath();
        }
        return image;
    }

}
