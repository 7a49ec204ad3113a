package app.state

object DialogFlags {
    /** Whether the download sheet (AdSheetDialog) is showing. */
    @JvmField
    var downloadSheetShowing: Boolean = false
}
