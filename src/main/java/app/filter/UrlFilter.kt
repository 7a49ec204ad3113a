package app.filter

import app.webview.VideoSniffer

/** The sniffer's check of the sites whose media it leaves alone (VideoSniffer.supportedSites). */
object UrlFilter {
    fun isBlocked(url: String): Boolean = VideoSniffer.isSupportedSite(url)

    fun isExcluded(pageUrl: String): Boolean = VideoSniffer.isSupportedSite(pageUrl)
}
