package app.bookmark

/** What a bookmark row is, stored by its name. */
enum class BookmarkType { URL, FOLDER }
