package app.download.list

import android.content.Intent
import android.view.View
import app.locale.LanguageManager
import app.tabs2.TabManager
import app.webview.WebViewManager
import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity
import com.peldevo.web.smart.browser.ui.main.MainActivity

/**
 * The tutorial screen's clicks: kind 0 (the back arrow) leaves it; the others (the "try it" button and a tap on a
 * page) open the demo page in a new tab, marked as the tutorial, and return to the main screen, as the tutorial
 * popup's demo button does.
 */
class HelpClickListener(private val activity: DownloadHelpActivity, private val kind: Int) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (kind == 0) {
            activity.onBackPressed()
            return
        }
        WebViewManager.globalFlag = true
        val url = "https://appassets.androidplatform.net/assets/guide/index.html?lang=" + LanguageManager.loadLanguageKey()
        TabManager.addWebTab(TabManager.currentIndex, url)
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
