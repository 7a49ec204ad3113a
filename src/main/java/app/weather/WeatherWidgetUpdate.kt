package app.weather

import app.api.WeatherForecast
import app.browser.fragment.ViewUpdater

/**
 * The home page's weather strip gets the forecast and its background image (WeatherRefreshTask, on main):
 * from the hour's cache, or fresh from the server. The tab keeps the last one given.
 */
internal fun updateWidgetFromCache(updater: ViewUpdater, forecast: WeatherForecast, background: String) {
    updater.weather = forecast
    updater.weatherBackground = background
}

internal fun updateWidgetFromResponse(updater: ViewUpdater, forecast: WeatherForecast, background: String) =
    updateWidgetFromCache(updater, forecast, background)
