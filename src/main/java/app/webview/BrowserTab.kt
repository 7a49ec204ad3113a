package app.webview

/** Browser-tab state that the web view client reads. */
object BrowserTab {
    /** Set while the bundled guide video is to be opened; cleared once it starts loading. */
    @JvmField
    var guidePending: Boolean = false
}
