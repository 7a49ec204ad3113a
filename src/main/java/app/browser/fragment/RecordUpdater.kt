package app.browser.fragment

/** What checkBookmark builds for a page that is already bookmarked: it holds the web page; nothing else is called on it. */
class RecordUpdater(val fragment: WebFragment)
