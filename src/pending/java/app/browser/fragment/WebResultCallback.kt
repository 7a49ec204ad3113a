package app.browser.fragment

/** What the home page's weather load reports to (WeatherRefreshTask's ViewUpdater): the web tab whose home view shows it. */
class WebResultCallback(val fragment: WebFragment, val kind: Int)

typealias ViewUpdater = WebResultCallback
