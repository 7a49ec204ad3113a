package app.bookmark

/**
 * The edit state of the bookmarks and history screen, which its pages share: what a long press on a
 * row starts ([onLongPress], set by the screen).
 */
class BookmarkEditController {
    var onLongPress: Any? = null
}

/** The screen's lazy provider builds the edit controller under this name. */
typealias BookmarkRecord = BookmarkEditController
