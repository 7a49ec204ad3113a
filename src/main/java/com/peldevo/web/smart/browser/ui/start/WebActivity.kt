/*
 * Shows a single web page in an in-app WebView with a back button, using a URL from the intent or
 * from saved state. onCreateCustom sets up the WebView's client, settings and listeners. Back
 * presses walk the page history before the screen closes, and onDestroy tears the WebView down.
 * finish may first reopen the main screen, and the companion opens links in outside apps, each
 * distinct URL at most once per activity.
 */
package com.peldevo.web.smart.browser.ui.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.WebActivityBinding
import com.peldevo.web.smart.browser.BaseApplication
import app.callbacks.DownloadStartListener
import app.callbacks.FinishWebCoroutine
import app.callbacks.PageViewClient
import com.peldevo.web.smart.browser.ui.main.MainActivity
import display.WindowUtils
import app.history.ProgressChromeClient
import np.NPFog
import app.billing.Prefs
import kotlinx.coroutines.launch
import app.ui.BaseActivity
import app.view.ViewUtils
import app.voice.VoiceActionHandler
import app.webview.WebViewManager
import java.util.ArrayList

class WebActivity : BaseActivity<WebActivityBinding>() {
    /**
     * The page to load; it is kept across recreation through the WEB_URL key written in
     * onSaveInstanceState.
     */
    internal var url: String? = null


    /**
     * Read from the START_TO_MAIN extra; when true, finish reopens MainActivity if it is not
     * already running.
     */
    internal var startToMain: Boolean = false
    /**
     * Links already handed to openExternalUrl. The list is created on first use and never cleared,
     * so a repeated link is ignored.
     */
    internal var openedUrls: ArrayList<String?>? = null
    @JvmField
    internal var titleEnabled: Boolean = true
    internal val externalSchemes: Array<String> = arrayOf("market://", "mailto:", "tel:")


    /**
     * Uses the same hand-built check as OpenSharingActivity: four children are checked in order,
     * and the first missing id is named in the exception.
     */
    override fun inflateBinding(): WebActivityBinding {
        val view: View = layoutInflater.inflate(2131558469, null, false)
        // Id of the child view that is checked next; reported when it is missing
        var missingId: Int = 2131363239
        val ivTitleBack: AppCompatImageView? = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363239)
        if (ivTitleBack != null) {
            val layout: ConstraintLayout = view as ConstraintLayout
            missingId = 2131363713
            val progressBar: ProgressBar? = ViewBindings.findChildViewById<ProgressBar>(view, 2131363713)
            if (progressBar != null) {
                missingId = 2131364256
                val tvTitle: AppCompatTextView? = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364256)
                if (tvTitle != null) {
                    missingId = 2131364364
                    val webView: WebView? = ViewBindings.findChildViewById<WebView>(view, 2131364364)
                    if (webView != null) {
                        return WebActivityBinding(layout, ivTitleBack, progressBar, tvTitle, webView)
                    }
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAfterCreate() {
        val ivTitleBack: AppCompatImageView = (this.binding as WebActivityBinding).ivTitleBack
        ViewUtils.setClickAction(ivTitleBack, VoiceActionHandler(this, 10))
        (this.binding as WebActivityBinding).webView.onResume()
    }

    override fun onBackPressed() {
        // Back steps through the WebView's own history first; the activity closes only when there
        // is no earlier page.
        if ((this.binding as WebActivityBinding).webView.canGoBack()) {
            (this.binding as WebActivityBinding).webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        // The result is set first, so any later exit without another setResult reports OK.
        this.setResult(Activity.RESULT_OK)
        WindowUtils.setStatusBarColor(this, ContextCompat.getColor(applicationContext, 2131099777))
        // Saved state is read first, and the intent extra is used only when there is no saved
        // state or no saved URL.
        this.url = savedInstanceState?.getString("WEB_URL") ?: this.getIntent().getStringExtra("WEB_URL")
        this.startToMain = this.getIntent().getBooleanExtra("START_TO_MAIN", false)
        // These are exact string matches; any other URL, including null, leaves titleEnabled true.
        if (this.url == "https://policy.example/privacy-policy.html") {
            this.titleEnabled = false
            (this.binding as WebActivityBinding).title.setText(this.getString(NPFog.d(2103061497)))
        } else if (this.url == "https://policy.example/terms-service.html") {
            this.titleEnabled = false
            (this.binding as WebActivityBinding).title.setText(this.getString(NPFog.d(2103061443)))
        } else {
            this.titleEnabled = true
        }

        val webView: WebView = (this.binding as WebActivityBinding).webView
        webView.setWebViewClient(PageViewClient(this, 0))
        val settings: WebSettings = webView.getSettings()
        // This call is static and applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setCacheMode(-1)
        settings.setDefaultTextEncodingName("UTF-8")
        settings.setLoadWithOverviewMode(true)
        settings.setMediaPlaybackRequiresUserGesture(true)
        settings.setMixedContentMode(2)
        settings.setSupportZoom(true)
        settings.setUseWideViewPort(true)
        settings.setDisplayZoomControls(false)
        settings.setBuiltInZoomControls(true)
        settings.setAllowContentAccess(true)
        settings.setAllowFileAccess(false)
        // The stored index picks a scale from textZoomScales, with index 2 as the default, and it
        // must lie within that array. A scale of 1.25 becomes a text zoom of 125 percent.
        val textScales: Array<Float> = WebViewManager.textZoomScales
        val textIndex: Int = Prefs.getInt("KEY_CONFIG_TEXT_SIZE", 2)
        settings.setTextZoom((textScales[textIndex] * 100).toInt())
        webView.setDownloadListener(DownloadStartListener(this))
        webView.setWebChromeClient(ProgressChromeClient(this, 1))
        val pageUrl: String? = this.url
        // With no URL from either source nothing is loaded, and the WebView stays empty.
        if (pageUrl != null) {
            webView.loadUrl(pageUrl)
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()

        // Cleanup runs after super.onDestroy. stopLoading comes before destroy because the WebView
        // must not be used once destroyed. Any error here is only printed.
        try {
            val webView: WebView? = (this.binding as WebActivityBinding).webView
            if (webView != null) {
                webView.stopLoading()
                webView.clearHistory()
                webView.clearCache(true)
                webView.removeAllViews()
                webView.destroy()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        // Reopen the main screen first when it is not running yet
        if (this.startToMain && !BaseApplication.isActivityRunning(MainActivity::class.java)) {
            val mainIntent: Intent = Intent(this as Context, MainActivity::class.java as Class<*>)
            mainIntent.putExtra("KEY_WEB", true)
            this.startActivity(mainIntent)
            // This path neither calls super.finish nor clears sWebVisible; instead it starts
            // FinishWebCoroutine with this activity in the lifecycle scope.
            lifecycleScope.launch(block = FinishWebCoroutine(this@WebActivity, null))
        } else {
            sWebVisible = false
            super.finish()
        }
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val pageUrl: String? = this.url
        if (pageUrl != null) {
            outState.putString("WEB_URL", pageUrl)
        }
    }

    /**
     * Lets companion code end the activity through Activity.finish, skipping the startToMain check
     * in the override.
     */
    private fun superFinish() {
        super.finish()
    }


    internal companion object {
        /**
         * A process-wide flag shared by all instances; in this class it is only ever cleared, in
         * the direct branch of finish.
         */
        internal var sWebVisible: Boolean = false

        internal fun finishDirectly(activity: WebActivity) {
            activity.superFinish()
        }

        internal fun openExternalUrl(activity: WebActivity, context: Context, sUrl: String) {
            // An empty URL does nothing and is not recorded.
            if (!TextUtils.isEmpty(sUrl as CharSequence)) {
                val urls: ArrayList<String?>? = activity.openedUrls
                if (urls != null) {
                    var index: Int = 0
                    val count: Int = urls.size
                    while (index < count) {
                        // A linear scan, so a URL seen before returns early without starting
                        // anything.
                        if (activity.openedUrls?.get(index) == sUrl) {
                            return
                        }

                        ++index
                    }
                } else {
                    activity.openedUrls = ArrayList()
                }

                // The URL is recorded before the launch is tried, so a link that fails to open is
                // not retried on this activity.
                activity.openedUrls?.add(sUrl)
                if (!TextUtils.isEmpty(sUrl as CharSequence)) {
                    try {
                        val uri: Uri = Uri.parse(sUrl)
                        val viewIntent: Intent = Intent("android.intent.action.VIEW", uri)
                        // A context that is not an Activity gets an extra launch flag on the view
                        // intent before it is started.
                        if (context !is Activity) {
                            viewIntent.setFlags(268435456)
                        }
                        context.startActivity(viewIntent)
                    } catch (e: Exception) {
                        // No app can open the link; ignore it
                    }
                }
            }
        }
    }
}
