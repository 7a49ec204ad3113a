package callback

/** The ad session's show listener under the package AdMeasurementSession imports it from. */
typealias AdCallback = adcallback.AdCallback
