package app.sites

/** The page's location that the page script reports to JsBridge (JSON): its host name and path. */
class PageLocation {
    var hostname: String = ""
    var path: String = ""
}
