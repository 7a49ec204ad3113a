/*
 * Serves as a two-argument callback for a download tip: invoking it calls
 * DownloadUtils.showCopyrightThenDownload with the stored page URL and activity plus the selected
 * string.
 */
package app.download

import androidx.appcompat.app.AppCompatActivity
import app.download2.DownloadUtils
import app.search.filter.UrlRule

class DownloadTipClickHandler(
    private val pageUrl: String,
    private val activity: AppCompatActivity,
    private val mode: Int,
) : Function2<String, UrlRule?, Unit> {

    override fun invoke(selected: String, rule: UrlRule?) {
        DownloadUtils.showCopyrightThenDownload(pageUrl, activity, selected)
    }
}
