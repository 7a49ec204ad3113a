package app.bookmark

/** The bookmarks page, whose search bar searches the bookmarks. */
typealias BookmarkSearchFragment = BookmarkFragment
