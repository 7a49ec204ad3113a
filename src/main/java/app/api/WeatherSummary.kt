package app.api

import app.weather3.CurrentWeather

/**
 * Worked out on the device from the days of a forecast: the coldest day and the count of severe
 * days.
 */
class WeatherSummary {
    var coldest: CurrentWeather? = null
    var severeCount: Int = 0
}
