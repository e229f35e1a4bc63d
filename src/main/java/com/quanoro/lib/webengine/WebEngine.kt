/*
 * A WebView subclass. @JvmOverloads exposes both the one-argument and the two-argument
 * constructors to Java, and layout inflation uses the (Context, AttributeSet) form.
 */
package com.quanoro.lib.webengine

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * The app's web view. It holds the file chooser's request code and the pending upload callbacks,
 * and a data cache that clearing the web data empties.
 */
class WebEngine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    val fileRequestCode = 2000
    /**
     * Single-file and multi-file upload callbacks; null means no upload is pending.
     */
    var fileUploadCallback: ValueCallback<Uri>? = null
    var filesUploadCallback: ValueCallback<Array<Uri>>? = null
    val dataCache = HashMap<String, Any>()

    fun setThirdPartyCookiesEnabled(enabled: Boolean) {
        // CookieManager is a process-wide singleton, but this setting applies to this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled)
    }
}
