package actions

/** The detected-videos list's action (kind 25) that the web tab's download button hands to the list dialog. */
class ListAction(private val kind: Int)
