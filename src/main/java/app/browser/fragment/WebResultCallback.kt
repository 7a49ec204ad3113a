package app.browser.fragment

/** What the home page's weather load reports to (WeatherRefreshTask's ViewUpdater): the web tab whose home view shows it. */
class WebResultCallback(val fragment: WebFragment, val kind: Int) {
    /** The last forecast and background image url the weather load gave (app.weather.updateWidgetFromCache). */
    var weather: app.api.WeatherForecast? = null
    var weatherBackground: String = ""
}

typealias ViewUpdater = WebResultCallback
