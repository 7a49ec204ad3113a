package app.browser.menu

import androidx.fragment.app.FragmentActivity
import app.billing.BitmapUtils
import app.billing.Prefs
import app.ui.dialog.DisclaimerDialog
import app.search.filter.UrlRule
import app.webview.VideoSniffer
import kotlin.text.Regex

suspend fun DetectDialog.CopyrightCheckContinuation(activity: FragmentActivity) {
    // The flag is cleared before the disclaimer opens, so it appears at most once. Later calls go
    // straight to showCopyrightAndClose.
    val showCopyright = Prefs.getBoolean("FIRST_SHOW_COPYRIGHT", true)

    if (showCopyright) {

        val containsBlocked =
            items.any { item ->
                val rule = item as UrlRule
                if (rule.isPrivate) {
                    // The page URL recorded for the tag is preferred, and the tag is the fallback.
                    // With neither, the item does not count.
                    val webUrl = VideoSniffer.pageUrls.get(rule.tag)
                        ?: rule.tag
                    if (webUrl == null) return@any false
                    val host = BitmapUtils.getHost(webUrl)
                    VideoSniffer.copyrightHosts.any { key ->
                        val regex = "(^" + Regex.escape(key) + ")|([^a-zA-Z0-9]+" + Regex.escape(key) + ")"
                        Regex(regex, RegexOption.IGNORE_CASE).containsMatchIn(host)
                    }
                } else false
            }

        if (containsBlocked) {
            Prefs.put(false, "FIRST_SHOW_COPYRIGHT")

            val dialog = DisclaimerDialog()
            dialog.onAcceptAction = { val dialog1: BaseBottomSheetCdnFragment = dialog

                this.DiscDialogAcceptCont(dialog1, activity)
                Unit
            }
            dialog.show(activity.getSupportFragmentManager())
        } else {
            this.showCopyrightAndClose(activity)
        }
    } else {
        this.showCopyrightAndClose(activity)
    }
}
