/*
 * Handles download-complete broadcasts only for ids listed in downloadIds, each at most once. For
 * such an id it asks DownloadManager for that download's row, reads its local uri and media type,
 * turns the uri into a file path and shows a short toast.
 */
package app.web.bridge

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log
import android.widget.Toast
import java.io.File

class DownloadCompleteReceiver : BroadcastReceiver() {

    /** Ids of the downloads started from the web view. */
    public val downloadIds = mutableListOf<Long>()

    override fun onReceive(context: Context?, intent: Intent) {
        // Get extra data included in the Intent
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // Removing the id both checks it and unregisters it, so a repeated broadcast for the same
        // id is ignored, and so is a missing extra, which yields -1.
        if (!downloadIds.remove(downloadId)) {
            Log.d("webview", "Ignoring unknown download id $downloadId.")
            return
        }

        if (context == null) {
            Log.d("webview", "Can't open downloaded file as context is null.")
            return
        }

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val cursor: Cursor? = dm.query(DownloadManager.Query().setFilterById(downloadId))
        cursor?.let {
            cursor.moveToFirst()
            try {
                val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                val mimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
                val uri = Uri.parse(uriString)
                // A uri without a path throws here; the catch below logs it, and no toast is
                // shown.
                val file = File(uri.path ?: throw Exception("File uri can't be parsed into a path: $uriString"))
                val path = file.absolutePath

                // Tell the user the download has finished.
                Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Log.e("error", "Could not open the downloaded file: "+e)
            } finally {
                // This runs on success and on failure, so the cursor is released either way.
                cursor.close()
            }
        } ?: run {
            Log.d("webview", "Can't open downloaded file as cursor is null.")
        }
    }
}
