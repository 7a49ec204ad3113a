package app.browser.fragment

import android.content.Intent
import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity

/** An action of the browser tab; kind 1 (the no-video sheet's link) opens the download help. */
class WebFragmentAction(private val fragment: WebFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, DownloadHelpActivity::class.java))
    }
}
