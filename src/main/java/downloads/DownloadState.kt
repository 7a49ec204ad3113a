package downloads

/** Whether the user has tapped the web tab's download button (set on the first tap). */
object DownloadState {
    @JvmField
    var userClicked = false
}
