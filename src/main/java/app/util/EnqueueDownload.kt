/*
 * An extension on DownloadManager that turns one web download into a queued system download. The
 * file name is chosen first. Then cookies, user agent, MIME type, title and destination are set
 * and the request is enqueued.
 */
package app.util

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import app.download.ContentDispositionPatterns

/**
 * Enqueues [url] with the cookies held for [cookieUrl] and [userAgent] as headers, saved to the
 * public Downloads folder under the Content-Disposition file name (else one guessed from the url).
 * [notifyCompleted] keeps the notification after completion. Returns the download id, or -1 when
 * the request is refused.
 */
fun DownloadManager.enqueueDownload(
    url: String,
    cookieUrl: String?,
    userAgent: String?,
    notifyCompleted: Boolean,
    contentDisposition: String?,
    mimeType: String?
): Long {
    val matcher = contentDisposition?.let { ContentDispositionPatterns.FILENAME_PATTERN.matcher(it) }
    // This runs outside the try, so a failure here propagates instead of becoming -1. That
    // includes a match whose group 1 is absent, which throws through the !! assertion.
    val fileName = if (matcher != null && matcher.find()) matcher.group(1)!! else URLUtil.guessFileName(url, contentDisposition, mimeType)
    return try {
        val request = DownloadManager.Request(Uri.parse(url))
        // The Cookie header is added only when the cookie store returns cookies for cookieUrl.
        CookieManager.getInstance().getCookie(cookieUrl)?.let { request.addRequestHeader("Cookie", it) }
        userAgent?.let { request.addRequestHeader("User-Agent", it) }
        request.setMimeType(mimeType)
        request.setTitle(fileName)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setNotificationVisibility(
            if (notifyCompleted) DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            else DownloadManager.Request.VISIBILITY_VISIBLE
        )
        enqueue(request)
    } catch (e: Exception) {
        -1L
    }
}
