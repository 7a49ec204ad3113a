package app.api

import app.weather3.CurrentWeather

/**
 * Worked out on the device from the days of a forecast: the coldest day and the count of severe
 * days.
 */
class WeatherSummary {
    var coldest: CurrentWeather? = null
    var severeCount: Int = 0

    /** The day shown in the summary: the coldest one. */
    val weather: CurrentWeather? get() = coldest

    /** The summary's count: the days with a severe warning. */
    val label: Int get() = severeCount
}
