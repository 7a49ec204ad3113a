package browser

/** The browser's tabs. */
typealias Browser = app.tabs2.TabManager
