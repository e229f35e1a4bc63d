/*
 * Starts a file download when its dialog button is pressed: it builds a DownloadManager request
 * from the URL, MIME type, user agent and content disposition it was given, enqueues it into the
 * public Downloads folder, and reports the outcome with a snackbar anchored to the activity's
 * bottom navigation.
 */
package app.ui.listeners

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil

import com.quanoro.android.apps.mediabook.R
import com.quanoro.application.activity.MainActivity
import com.google.android.material.snackbar.Snackbar

class DownloadClickListener(@JvmField val url: String, @JvmField val mimeType: String, @JvmField val userAgent: String, @JvmField val contentDisposition: String, @JvmField val activity: MainActivity): DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so any button wired to this listener starts the download.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimeType)
            // Sends the cookies the WebView holds for this URL, so the server sees the same
            // session as the page did.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading file...")
            // The file name is guessed from the URL, Content-Disposition and MIME type; the same
            // guess names the destination file, so title and saved name match.
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType))
            val dm: DownloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            val snackbar: Snackbar = Snackbar.make(activity.binding.root, activity.getString(R.string.app_downloading_file), Snackbar.LENGTH_LONG)
            snackbar.setAction(activity.getString(R.string.button_snackbar_delete), MainSnackbarListener(activity))
            snackbar.setAnchorView(activity.binding.bottomNav)
            snackbar.show()
        } catch (e: Exception) {
            val snackbar: Snackbar = Snackbar.make(activity.binding.root, activity.getString(R.string.error_download), Snackbar.LENGTH_LONG)
            snackbar.setAction(activity.getString(R.string.button_snackbar_delete), MainSnackbarClickListener(activity))
            snackbar.setAnchorView(activity.binding.bottomNav)
            snackbar.show()
        }
    }
}
