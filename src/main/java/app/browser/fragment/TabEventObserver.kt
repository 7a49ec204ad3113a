package app.browser.fragment

import android.view.View
import androidx.lifecycle.Observer
import app.analytics3.UrlRecord
import app.tabs2.TabManager
import app.webview.VideoSniffer

/**
 * The browser tab's bus observers, by kind: 0 a video was found on a page (UrlRecord), 1 the quick links
 * changed (NavigationChangedEvent, handled as the home list's own observer does), 2 the tabs switched
 * between normal and private mode, 8 the search engine changed. The top bar and the home page read the
 * engine and the mode once, so they are refreshed on 2 and 8. The download events (kinds 3 to 7 and 9 to
 * 11) have no handler here yet.
 */
class TabEventObserver(private val owner: WebFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val record = value as UrlRecord
                // Only a video of the page on show lights the download button.
                if (!owner.bindingCreated || record.url != TabManager.browserPage?.webView?.url) return
                val count = VideoSniffer.videos.size
                owner.detectedCount = count
                if (count == 0) return
                owner.binding.tvDownloadCount.text = count.toString()
                owner.binding.tvDownloadCount.visibility = View.VISIBLE
                owner.binding.ivDownload.visibility = View.GONE
                owner.binding.lavDownload.visibility = View.VISIBLE
                owner.binding.lavDownload.playAnimation()
                owner.binding.spreadView.visibility = View.VISIBLE
            }
            1 -> NaviListObserver(owner, 0).onChanged(value)
            2, 8 -> {
                if (!owner.bindingCreated) return
                owner.binding.topNaviBar.refreshState()
                owner.binding.webHomeView.refreshData()
            }
        }
    }
}
