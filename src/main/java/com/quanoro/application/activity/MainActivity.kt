/*
 * Hosts a full-screen web view that shows a fixed set of sites inside the app, with a bottom
 * navigation bar, a toolbar, optional ads and an in-app review prompt. onCreate wires the views,
 * configures the web view once and loads either the link the activity was opened with or a default
 * page. onResume then re-reads preferences and applies the settings a user can change. The three
 * inner classes are the web view's hooks: WebClient decides which URLs stay in-app and turns load
 * and certificate errors into dialogs, ChromeClient handles page dialogs, permissions, uploads,
 * popups and fullscreen video, and DownloadHandler confirms downloads. File uploads span two
 * calls: ChromeClient stores the page's callback on the web view and starts a picker, and
 * onActivityResult later delivers the picked URIs to that callback.
 */
package com.quanoro.application.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.webkit.WebViewClientCompat

import com.quanoro.android.apps.mediabook.R
import com.quanoro.lib.webengine.WebEngine
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import app.fullscreen.ImmersiveActivity
import app.main.MainActivityBinding
import app.ui.listeners.ActionClickListener
import app.ui.listeners.DismissDialogListener
import app.ui.listeners.DownloadClickListener
import app.ui.listeners.IgnoringCallback
import app.ui.listeners.JsCancelDialogListener
import app.ui.listeners.JsConfirmDialogListener
import app.ui.listeners.JsPromptCancelListener
import app.ui.listeners.JsPromptConfirmListener
import app.ui.listeners.JsResultCancelListener
import app.ui.listeners.JsResultConfirmListener
import app.ui.listeners.MainBackInvokedCallback
import app.ui.listeners.MainGoBackDialogListener
import app.ui.listeners.MainNavigationListener
import app.ui.listeners.MainReloadDialogListener
import app.ui.listeners.MainReloadRetryDialogListener
import listeners.MainReselectListener
import app.ui.listeners.MainScrollListener
import app.ui.listeners.MainToolbarListener
import app.ui.listeners.ReviewFlowCompleteListener
import app.ui.listeners.SslCancelDialogListener
import app.ui.listeners.SslProceedDialogListener

import preferences.AppPreferences

import app.ads.util.AdsHelper
import dialogs.AlertDialogBuilder
import premium.PackageChecks
import websettings.WebSettingsHelper
import contextutils.AppContextUtils

/**
 * All view access goes through binding, which onCreate assigns before anything else reads it.
 */
class MainActivity: ImmersiveActivity() {

    /**
     * Both fields point at the activity itself, so inner classes and listeners can reach it.
     * Inside WebClient or ChromeClient a bare this would be the inner object, not the activity.
     */
    val activity: MainActivity = this
    @JvmField val context: Context = this

    companion object {
        const val NONE = 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before setContentView and before any listener or web view setup
        // below, because all of them read binding.
        binding = MainActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Set background color on bottom bar and navigation
        binding.bottomBar.setBackgroundColor(AppContextUtils.getBackgroundColor(activity))
        binding.bottomNav.setBackgroundColor(AppContextUtils.getBackgroundColor(activity))

        // Initialize ReviewManager
        reviewManager = ReviewManagerFactory.create(this)

        // Initialize PackageManager
        packageMngr = getPackageManager()

        // Set on Menu Item Click Listener on Toolbar
        binding.toolbar.setOnMenuItemClickListener(MainToolbarListener(activity))

        // Check if the app is premium
        val buyItem: MenuItem = binding.toolbar.menu.findItem(R.id.action_buy)
        // The buy action is visible only when PackageChecks reports no premium package; the same
        // check later decides whether ads are set up.
        buyItem.isVisible = !PackageChecks.isPremium(packageMngr)

        // The four navigation items are fetched here only to hand them to the scroll listener;
        // onResume looks them up again to set their visibility.
        val menu: Menu = binding.bottomNav.menu
        val instagram: MenuItem = menu.findItem(R.id.instagram)
        val twitter: MenuItem = menu.findItem(R.id.twitter)
        val reddit: MenuItem = menu.findItem(R.id.reddit)
        val tiktok: MenuItem = menu.findItem(R.id.tiktok)

        val context = this

        // Listen to item selection of navigation
        binding.bottomNav.setOnItemSelectedListener(MainNavigationListener(context))
        binding.bottomNav.setOnItemReselectedListener(MainReselectListener(context))

        binding.plusCardBtn.setOnClickListener(ActionClickListener(context, 0))

        // Main WebView Settings
        binding.webView.run {
            val webSettings = settings
            // Append the app name and edition to the user agent
            val customUserAgentString =
                "${webSettings.userAgentString} ${getString(R.string.app_name)}/Little Sun Edition 117.47"
            // The default agent string is kept, and the app name plus a fixed edition tag is
            // appended after a space. Servers therefore still see the normal WebView agent,
            // followed by the app's own token.
            webSettings.userAgentString = customUserAgentString

            // Mixed Content
            webSettings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // Set layout of webView
            webSettings.useWideViewPort = true
            // With a wide viewport the page's viewport meta tag is honoured, and overview mode
            // starts the page zoomed out so its full width fits the screen.
            webSettings.loadWithOverviewMode = true
            webSettings.layoutAlgorithm =
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            webSettings.loadsImagesAutomatically = true

            // Save form data and passwords
            webSettings.saveFormData = true
            webSettings.savePassword = true

            // Support zoom
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            webSettings.displayZoomControls = false
            // Media may start playing without a tap on the page.
            webSettings.mediaPlaybackRequiresUserGesture = false

            // Hardware rendering
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Scrollbars
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            isScrollbarFadingEnabled = true

            isLongClickable = true

            // Set WebView clients
            webChromeClient = ChromeClient()
            // Both clients are inner classes, so they share this activity's binding and resources.
            // They must be set before the first loadUrl below, or the first navigation would get
            // the default handling.
            webViewClient = WebClient()
        }

        // Only when the premium package is not present
        if (!PackageChecks.isPremium(packageMngr)) {
            // Without premium, the ads SDK is initialised with an IgnoringCallback and this web
            // view is registered with AdsHelper; with premium neither call is made.
            AdsHelper.initializeMobileAds(
                activity,
                IgnoringCallback()
            )
            AdsHelper.registerWebView(binding.webView)
        }

        // Scroll change listener with the bottom navigation items
        binding.webView.setOnScrollChangeListener(
            MainScrollListener(
                instagram,
                twitter,
                reddit,
                tiktok,
                this
            )
        )

        // Handle caching
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // Cache mode is decided once, at creation, from the active network. When connected, pages
        // load normally. When there is no active network or it is not connected, cached copies are
        // used even if stale, and the network only as a fallback. A later change of connectivity
        // does not update this.
        val info = cm.activeNetworkInfo
        if (info != null && info.isConnected) {
            binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Setup Web Settings for Android 8.0 (API level 26) and higher
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and higher WebSettingsHelper applies its settings, and the web view is
            // marked as important for autofill so the system autofill service may fill its forms.
            WebSettingsHelper.applyOreoSettings(binding.webView.settings)
            binding.webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }

        // Set download listener
        binding.webView.setDownloadListener(DownloadHandler())

        // Load the intent's URL or the default page
        val appLinkIntent = intent
        if (appLinkIntent.data != null && URLUtil.isNetworkUrl(appLinkIntent.dataString)) {
            val appLinkData = appLinkIntent.dataString
            binding.webView.loadUrl(appLinkData.toString())
        } else {
            binding.webView.loadUrl("https://facebook.com")
        }

        // Android 13 back navigation gesture
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and higher, back is handled by MainBackInvokedCallback at default
            // priority. Below that, the dispatcher callback steps back through the web view
            // history and, once none is left, asks for a review instead of leaving.
            onBackInvokedDispatcher
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    MainBackInvokedCallback(context)
                )
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object: OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            requestReview()
                        }
                    }
                }
            )
        }
    }

    /**
     * Everything a user can change in settings is re-applied here, so edits made on another screen
     * take effect when the user returns.
     */
    override fun onResume() {

        // Hide extra cards if a certain package is found
        val isFound: Boolean = try {
            // getPackageInfo throws NameNotFoundException when the package is not installed.
            // Reaching the next line therefore means it is installed, and the extra card button is
            // hidden.
            packageMngr.getPackageInfo(
                "org.quanoro.socialbrowser.pro", 0
            )
            true
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }

        val visibility = if (isFound) {
            View.GONE
        } else View.VISIBLE

        binding.plusCardBtn.visibility = visibility

        // Set visibility of navigation items from preferences
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // The shared preferences holder is set before the lookups below read from it.
        AppPreferences.prefs = preferences

        val menu = binding.bottomNav.menu
        val instagram = menu.findItem(R.id.instagram)
        // Each navigation item defaults to visible when its key was never saved.
        instagram.isVisible = AppPreferences.prefs.getBoolean("instagram", true)

        val twitter = menu.findItem(R.id.twitter)
        twitter.isVisible = AppPreferences.prefs.getBoolean("twitter", true)

        val reddit = menu.findItem(R.id.reddit)
        reddit.isVisible = AppPreferences.prefs.getBoolean("reddit", true)

        val tiktok = menu.findItem(R.id.tiktok)
        // For example, if all four keys are saved as false, every item is hidden and the bottom
        // bar becomes GONE; a single true key keeps it VISIBLE.
        tiktok.isVisible = AppPreferences.prefs.getBoolean("tiktok", true)

        // Hide the bottom bar if no navigation item is visible
        binding.bottomBar.visibility = if (instagram.isVisible || twitter.isVisible
            || reddit.isVisible || tiktok.isVisible) View.VISIBLE else View.GONE

        // Resume the web view
        binding.webView.onResume()

        // Resume all webView timers
        binding.webView.resumeTimers()

        // Main WebView Settings
        AppPreferences.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // These settings are applied on every resume rather than once in onCreate, because they
        // depend on preferences that may have changed while the activity was paused.
        binding.webView.settings.run {

            // Cookies, data and cache
            CookieSyncManager.createInstance(activity)
            // createInstance has to run before getInstance, which otherwise throws.
            CookieSyncManager.getInstance().startSync()
            // User settings
            javaScriptCanOpenWindowsAutomatically = true
            // For example, quick_load set to true gives HIGH priority; a missing or false value
            // gives NORMAL.
            setRenderPriority(
                if (AppPreferences.prefs.getBoolean("quick_load", false))
                    WebSettings.RenderPriority.HIGH
                else
                    WebSettings.RenderPriority.NORMAL
            )
            // JavaScript stays on unless block_js is true, and network images are blocked whenever
            // auto_images is true. Both default to false, so a fresh install runs scripts and
            // loads images.
            javaScriptEnabled = !AppPreferences.prefs.getBoolean("block_js", false)
            blockNetworkImage = AppPreferences.prefs.getBoolean("auto_images", false)
            // Database and DOM storage are switched on so pages can keep local data.
            databaseEnabled = true
            domStorageEnabled = true

            binding.webView.run {
                // Third Party cookies
                setThirdPartyCookiesEnabled(true)
                // The web view's own setThirdPartyCookiesEnabled is called first. CookieManager
                // then accepts third-party cookies for this specific view, and setAcceptCookie
                // turns cookies on app-wide.
                CookieManager.getInstance().setAcceptThirdPartyCookies(
                    this, true
                )
            }
            CookieManager.getInstance().setAcceptCookie(true)

            // Set the database path
            databasePath = activity.filesDir.absolutePath + "/databases"

            // Set up permissions
            allowFileAccess = true
            // Local files and content URIs may be loaded, but pages loaded from file URLs may not
            // read other files or other origins.
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Geolocation is enabled here; whether a page actually gets a location is decided in
            // onGeolocationPermissionsShowPrompt.
            setGeolocationEnabled(true)
        }

        AppPreferences.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // Super onResume
        super.onResume()
    }

    /**
     * Receives the result of the picker that onShowFileChooser started. Only results whose request
     * code equals the web view's fileRequestCode are handled. Each handled callback is invoked
     * once and then cleared, so a later result cannot reach it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        // Deliver file chooser results to the web view
        binding.webView.run {
            if (requestCode == fileRequestCode) {
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        // The single-URI fileUploadCallback takes precedence. The multi-URI
                        // filesUploadCallback is used only when the single one is null, and with
                        // neither set nothing is delivered.
                        if (fileUploadCallback == null) {
                            if (filesUploadCallback == null) {
                                return@run
                            } else {
                                var uris: Array<Uri>? = null
                                try {
                                    // A single pick arrives as the intent's data string and
                                    // becomes a one-element array; multiple picks arrive as
                                    // clipData.
                                    if (intent.dataString != null) {
                                        /**
                                         * Get the URI of an
                                         * item from an intent object
                                         */
                                        uris = arrayOf(
                                            Uri.parse(intent.dataString)
                                        )
                                    } else {
                                        if (intent.clipData != null) {
                                            val numSelectedFiles =
                                                intent.clipData!!.itemCount

                                            // The array starts full of nulls and is cast to
                                            // non-null Uri elements. The loop below fills each
                                            // slot; for example, 3 selected items fill indices 0,
                                            // 1 and 2.
                                            @Suppress("UNCHECKED_CAST")
                                            val uristemp: Array<Uri> =
                                                arrayOfNulls<Uri>(
                                                    numSelectedFiles
                                                ) as Array<Uri>

                                            // Items read before a failure are still delivered
                                            uris = uristemp

                                            for (i in 0 until numSelectedFiles) {
                                                uristemp[i] =
                                                    intent.clipData!!
                                                        .getItemAt(i).uri
                                            }
                                        }
                                        // Otherwise no file has been selected, so null is sent back
                                    }
                                } catch (ignored: Exception) {
                                }

                                /**
                                 * Send the result back to WebView,
                                 * null cancels the upload process
                                 */
                                filesUploadCallback!!.onReceiveValue(uris)
                                filesUploadCallback = null
                            }
                        } else {
                            // The single-file callback receives the intent's data URI directly,
                            // which is null when the picker returned no data.
                            fileUploadCallback!!.onReceiveValue(intent.data)
                            fileUploadCallback = null
                        }
                    }
                } else {
                    // A cancelled or failed pick still answers whichever callback is set, with
                    // null, which tells the page no file was chosen.
                    if (fileUploadCallback == null) {
                        if (filesUploadCallback != null) {
                            // The result code is NOT RESULT_OK,
                            // so send null back to WebView and reset the callback.
                            filesUploadCallback!!.onReceiveValue(null)
                            filesUploadCallback = null
                        }
                    } else {
                        // The result code is NOT RESULT_OK,
                        // so send null back to WebView and reset the callback.
                        fileUploadCallback!!.onReceiveValue(null)
                        fileUploadCallback = null
                    }
                }
            }
        }

        // Super onActivityResult
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Clear all web data
     *
     */
    fun clearWebData() {
        // Clears the cache including files on disk (the true argument), saved form data,
        // back/forward history and remembered SSL decisions, then clears the web view's dataCache.
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()
        binding.webView.dataCache.clear()
    }

    /**
     * Request the in-app review flow
     * from the Google Play Store
     */
    fun requestReview() {
        // requestReviewFlow runs asynchronously and returns a task; ReviewFlowCompleteListener is
        // given this activity and handles its completion. Back navigation calls this when the web
        // view has no history left.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener(ReviewFlowCompleteListener(this))
    }

    override fun onPause() {
        // The web view is paused before the activity itself.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onRestoreInstanceState(state: Bundle) {
        // Restores the web view's back/forward list from the bundle written in
        // onSaveInstanceState, so a recreated activity keeps its history.
        binding.webView.restoreState(state)
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the web view's navigation state into the same bundle the activity saves its own
        // state to.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * An inner class, so the callbacks can use the activity's binding, resources and
     * getSystemService.
     */
    inner class WebClient: WebViewClientCompat() {
        /**
         * Handles load errors, SSL errors and URL loading.
         */

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // The web view is hidden and loading stopped, so the failed page is not shown behind
            // the dialog.
            binding.webView.visibility = View.GONE
            binding.webView.stopLoading()
            val builder: AlertDialogBuilder

            val cm = getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            val info = cm.activeNetworkInfo
            // Two dialogs are possible. With a connected network the failure is treated as a
            // site-side problem, and the dialog offers Back and Retry. Without one, it offers only
            // Retry, with a different listener. Both messages end with the description and code;
            // for example, description "desc" and code 7 give the base text, a blank line, then
            // "desc 7".
            if (info != null && info.isConnected) {
                // The user is connected to internet, but an error has occurred
                // that error might be related to the server's status or
                // any other not crucial element

                builder = AlertDialogBuilder(activity)

                // Set the requisites
                builder.params.mTitle = resources.getString(
                    R.string.error_load
                )

                builder.params.mMessage = (resources.getString(
                    R.string.error_load_msg
                ) + "\n\n" + description + " " + errorCode)

                // Not cancelable, so the dialog closes only through one of its buttons.
                builder.params.mCancelable = false

                // Set up dialog buttons
                val goBackText = resources.getString(R.string.action_back)
                val goBackListener: DialogInterface.OnClickListener =
                    MainGoBackDialogListener(activity)

                builder.setNegativeButton(goBackText, goBackListener)

                val goBtnText = resources.getString(R.string.retry_btn)

                val goBtnListener: DialogInterface.OnClickListener =
                    MainReloadDialogListener(activity)

                builder.setPositiveButton(goBtnText, goBtnListener)
            } else {
                // User isn't connected to internet, and non related
                // to this a error has occurred
                builder = AlertDialogBuilder(activity)

                // Set the requisites
                builder.params.mTitle = resources.getString(
                    R.string.error_load
                )

                builder.params.mMessage = (resources.getString(
                    R.string.error_internet
                ) + "\n\n" + description + " " + errorCode)

                builder.params.mCancelable = false

                // Set up dialog buttons
                val goBtnText = resources.getString(R.string.retry_btn)

                val goMainBtnListener: DialogInterface.OnClickListener =
                    MainReloadRetryDialogListener(activity)

                builder.setPositiveButton(goBtnText, goMainBtnListener)
            }

            // Create the dialog and show it.
            builder.show()
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Set the message string
            var message = getString(R.string.ssl_error)

            // The message starts as a generic text and is replaced for four specific primary
            // errors; any other error type keeps the generic message.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> {
                    message = getString(R.string.ssl_untrusted)
                }

                SslError.SSL_EXPIRED -> {
                    message = getString(R.string.ssl_expired)
                }

                SslError.SSL_IDMISMATCH -> {
                    message = getString(R.string.ssl_idmismatch)
                }

                SslError.SSL_NOTYETVALID -> {
                    message = getString(R.string.ssl_notypevalid)
                }
            }

            // Init dialog builder
            val builder = AlertDialogBuilder(activity)

            // Set the requisites
            val title = resources.getString(R.string.ssl_dialog_title)

            builder.params.mTitle = title

            builder.params.mMessage = message

            // Not cancelable, so one of the two buttons must be pressed. Each listener holds the
            // SslErrorHandler and is the only code that answers it.
            builder.params.mCancelable = false

            // Set up dialog buttons
            val cancelListener: DialogInterface.OnClickListener =
                SslCancelDialogListener(handler)

            builder.setNegativeListener(cancelListener)

            val proceedListener: DialogInterface.OnClickListener =
                SslProceedDialogListener(handler)

            builder.setPositiveListener(proceedListener)

            // Create the dialog and show it.
            builder.show()
        }

        /**
         * Runs for every link followed in the page. It always returns true, so the WebView never
         * continues a navigation on its own.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Load url into webview if the domain is facebook, instagram,
            // twitter, reddit or tiktok, else try to catch it with an external app
            if (!url.contains("facebook.com")
                && !url.contains("instagram.com")
                && !url.contains("twitter.com")
                && !url.contains("reddit.com")
                && !url.contains("tiktok.com")
            ) {
                // Try to open external app
                try {
                    // URLs containing none of the five domain strings are offered to other apps
                    // with ACTION_VIEW; for example, a link to a mail or map site opens in
                    // whatever app handles it.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    activity.startActivity(intent)
                } catch (ignored: Exception) {
                    // Exception has occurred while trying to run an external
                    // app, so stop loading on WebView and show a snackbar about
                    // that unsuccessful try.
                    binding.webView.stopLoading()

                    // If no app can take the intent, startActivity throws (for example
                    // ActivityNotFoundException). The catch then stops loading and shows a long
                    // snackbar anchored above the bottom navigation.
                    val intentMsg = getString(
                        R.string.error_intent
                    )

                    val snackbar =
                        Snackbar.make(binding.root, intentMsg, Snackbar.LENGTH_LONG)

                    // Set up the bottom nav view as the anchor view
                    snackbar.setAnchorView(binding.bottomNav)

                    // Make the snackbar visible
                    snackbar.show()
                }
            } else {
                // URLs that contain one of the domain strings anywhere are loaded in this same web
                // view. An explicit loadUrl is needed because the method returns true.
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
        }
    }

    inner class ChromeClient: WebChromeClient() {
        /**
         * Handles JS dialogs, permissions, progress, file chooser,
         * popup windows and fullscreen video.
         */

        private var systemUiVisibility = 0
        /**
         * The saved UI flags and orientation are captured when fullscreen video starts and put
         * back when it ends. customView is non-null exactly while a fullscreen view is attached.
         */
        private var requestedOrientation = 0
        private var customView: View? = null
        private var customViewCallback: CustomViewCallback? = null
        /**
         * Returns null while no fullscreen view exists, and the app's default_poster drawable
         * while one is shown.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (customView == null) {
                null
            } else BitmapFactory.decodeResource(
                resources, R.drawable.default_poster
            )
        }

        /**
         * Without fine location, the app asks for it with request code 101 and reloads the page
         * without answering the callback. The reloaded page asks again, and once permission is
         * granted the origin is allowed with retain set to false, so the choice is not remembered.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            val hasLoc = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            if (hasLoc != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 101
                )
                binding.webView.reload()
            } else {
                callback.invoke(origin, true, false)
            }
        }

        /**
         * Returning true tells WebView the app shows the dialog itself. The page waits until a
         * listener answers result, and because the dialog is not cancelable one of the two always
         * runs. The title is the page URL.
         */
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            // Init dialog builder
            val builder = AlertDialogBuilder(activity)

            // Set the requisites
            builder.params.mTitle = url

            builder.params.mMessage = message

            builder.params.mCancelable = false

            // Set up dialog buttons
            val cancelListener: DialogInterface.OnClickListener =
                JsCancelDialogListener(result)

            builder.setNegativeListener(cancelListener)

            val proceedListener: DialogInterface.OnClickListener =
                JsConfirmDialogListener(result)

            builder.setPositiveListener(proceedListener)

            // Create the dialog and show it.
            builder.show()

            return true
        }

        /**
         * Follows the alert pattern, but the two buttons use JsResultCancelListener and
         * JsResultConfirmListener.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Init dialog builder
            val builder = AlertDialogBuilder(activity)

            // Set the requisites
            builder.params.mTitle = url

            builder.params.mMessage = message

            builder.params.mCancelable = false

            // Set up dialog buttons
            val cancelListener: DialogInterface.OnClickListener =
                JsResultCancelListener(result)

            builder.setNegativeListener(cancelListener)

            val proceedListener: DialogInterface.OnClickListener =
                JsResultConfirmListener(result)

            builder.setPositiveListener(proceedListener)

            // Create the dialog and show it.
            builder.show()

            return true
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult
        ): Boolean {
            // Init dialog builder
            val builder = AlertDialogBuilder(activity)

            // Set the requisites
            builder.params.mTitle = url

            builder.params.mMessage = message

            builder.params.mCancelable = false

            // The field the user answers in, filled with the page's default value
            val input = EditText(activity)
            input.setText(defaultValue)
            builder.params.mView = input

            // Set up dialog buttons
            val cancelListener: DialogInterface.OnClickListener =
                JsPromptCancelListener(result)

            builder.setNegativeListener(cancelListener)

            // The confirm listener is given the same EditText that holds the user's answer.
            val proceedListener = JsPromptConfirmListener(result, input)

            builder.setPositiveListener(proceedListener)

            // Create the dialog and show it.
            builder.show()

            return true
        }

        /**
         * For example, a request for video and audio where only the camera is granted adds one
         * resource. granted then has size 1 against 2 requested, so the whole request is denied,
         * the microphone permission is requested with code 200, and the page reloads. Resources
         * outside the four cases are never added, so they always lead to denial.
         */
        override fun onPermissionRequest(request: PermissionRequest) {
            // Every requested resource is looked at: the page gets all of them, or a denial
            val granted = ArrayList<String>()
            var asked = false
            for (resource in request.resources) when (resource) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    val resourceVideo = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA
                    )
                    if (resourceVideo == PackageManager.PERMISSION_GRANTED) {
                        granted.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                    } else {
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(
                                Manifest.permission.CAMERA
                            ), 201
                        )
                        asked = true
                    }
                }

                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    val resourceAudio = ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.RECORD_AUDIO
                    )

                    if (resourceAudio == PackageManager.PERMISSION_GRANTED) {
                        granted.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    } else {
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(
                                Manifest.permission.RECORD_AUDIO
                            ), 200
                        )
                        asked = true
                    }
                }

                // Protected media and MIDI sysex are granted whenever requested, without any
                // runtime permission check.
                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                    granted.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                }

                PermissionRequest.RESOURCE_MIDI_SYSEX -> {
                    granted.add(PermissionRequest.RESOURCE_MIDI_SYSEX)
                }
            }

            if (granted.size == request.resources.size) {
                request.grant(granted.toTypedArray())
                return
            }
            // Partial grants are never made; the denial answers the request so it does not stay
            // pending.
            request.deny()

            // Once the app holds the permission, the reloaded page asks again
            if (asked) binding.webView.reload()
        }

        /**
         * The indicator is shown on every update and hidden once the page reports 100. For
         * example, 30 and then 70 keep it visible with those values, and 100 hides it.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            binding.progressIndicator.show()
            binding.progressIndicator.progress = newProgress
            if (newProgress == 100) {
                binding.progressIndicator.hide()
            }
        }

        override fun onShowFileChooser(
            view: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            // The permission checked depends on the API level: READ_MEDIA_IMAGES from API 33,
            // WRITE_EXTERNAL_STORAGE before that.
            val hasStorage =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        activity, Manifest
                            .permission.READ_MEDIA_IMAGES
                    )
                } else {
                    ContextCompat.checkSelfPermission(
                        activity, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE
                    )
                }

            // Without the permission, it is requested with code 102 and the page reloads. The
            // callback is neither stored nor answered, and true is still returned.
            if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                        ), 102
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest
                                .permission.WRITE_EXTERNAL_STORAGE
                        ), 102
                    )
                }
                binding.webView.reload()
            } else {
                // make sure there is no existing message
                if (binding.webView.filesUploadCallback != null) {
                    binding.webView.filesUploadCallback!!.onReceiveValue(null)
                    binding.webView.filesUploadCallback = null
                }

                // The callback is kept on the web view because the result arrives later in
                // onActivityResult, which reads it from there.
                binding.webView.filesUploadCallback = callback

                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is accepted, but only openable items are offered. The chooser's
                // result comes back under the web view's fileRequestCode.
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    binding.webView.fileRequestCode
                )
            }
            return true
        }

        /**
         * The popup is a new WebEngine added as a child of the opening view and handed to WebView
         * through the transport carried in resultMsg. sendToTarget has to follow setWebView so the
         * popup receives the page's request. Returning true confirms that a window was created.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val wView = WebEngine(this@MainActivity)
            view!!.addView(wView)

            val transport = resultMsg.obj
                    as WebView.WebViewTransport
            transport.setWebView(wView)
            resultMsg.sendToTarget()

            // The popup never shows pages itself; its client sends every URL it would load to an
            // external app.
            wView.setWebViewClient(PopupUrlClient(this@MainActivity))

            return true
        }

        /**
         * Returning true stops the popup from loading anything; each URL is sent out as an
         * ACTION_VIEW intent started from the given activity.
         */
        inner class PopupUrlClient(private val activity: MainActivity): WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
                return true
            }
        }

        /**
         * Undoes onShowCustomView: detaches the view, restores the saved UI flags and orientation,
         * then notifies WebView through the callback. The callback is cleared afterwards so it is
         * called only once.
         */
        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(customView)
            customView = null
            window.decorView.systemUiVisibility = systemUiVisibility
            this@MainActivity.requestedOrientation = requestedOrientation
            if (customViewCallback != null) customViewCallback!!.onCustomViewHidden()
            customViewCallback = null
        }

        override fun onShowCustomView(
            paramView: View,
            paramCustomViewCallback: CustomViewCallback
        ) {
            // A second show request while one is active ends the current fullscreen view instead
            // of replacing it, and the new view is not attached.
            if (customView != null) {
                onHideCustomView()
                return
            }

            // State is saved before the UI changes, so onHideCustomView can restore exactly what
            // was there. The view is then added full size on top of the decor view.
            customView = paramView
            systemUiVisibility = window.decorView.systemUiVisibility
            requestedOrientation = this@MainActivity.requestedOrientation
            customViewCallback = paramCustomViewCallback
            (window.decorView as FrameLayout).addView(
                customView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            window.decorView.systemUiVisibility = 3846
            // The fullscreen view gets a black background behind the video.
            customView!!.setBackgroundColor(
                resources.getColor(android.R.color.black)
            )
        }
    }

    /**
     * Each download the page starts only opens a dialog. Nothing is fetched until the positive
     * button is pressed, and its listener receives the URL, MIME type, user agent, content
     * disposition and activity.
     */
    inner class DownloadHandler: DownloadListener {
        /**
         * Asks the user before starting a download
         */

        @SuppressLint("SetTextI18n")
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long
        ) {
            // The file name is guessed from the URL, the Content-Disposition header and the MIME
            // type. For example, a header naming report.pdf gives a message starting "report.pdf
            // ", followed by the download text.
            val filename = URLUtil.guessFileName(
                url,
                contentDisposition,
                mimeType
            )

            // Init dialog builder
            val builder = AlertDialogBuilder(activity)

            // Set the requisites
            builder.params.mTitle = resources.getString(
                R.string.download_dialog_title
            )

            builder.params.mMessage = (filename + " " + resources.getString(
                    R.string.download_dialog_msg
                ))

            // Unlike the other dialogs, this one can be dismissed with back or a tap outside,
            // which simply skips the download.
            builder.params.mCancelable = true

            // Set up dialog buttons
            val cancelListener: DialogInterface.OnClickListener =
                DismissDialogListener()

            builder.setNegativeButton(
                resources.getString(R.string.download_dialog_cancel),
                cancelListener
            )

            val proceedBtnText = resources.getString(
                R.string.download_dialog_ok
            )

            val proceedListener: DialogInterface.OnClickListener =
                DownloadClickListener(
                    url,
                    mimeType,
                    userAgent,
                    contentDisposition,
                    activity
                )

            builder.setPositiveButton(proceedBtnText, proceedListener)

            // Create the dialog and show it.
            builder.show()
        }
    }

    /**
     * These are assigned in onCreate, and any read before that throws
     * UninitializedPropertyAccessException. reviewManager serves requestReview, and packageMngr
     * serves the premium checks and the package lookup in onResume.
     */
    lateinit var binding: MainActivityBinding
    lateinit var reviewManager: ReviewManager
    private lateinit var packageMngr: PackageManager
}
