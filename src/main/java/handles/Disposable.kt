package handles

/** A shown ad's session, let go of when its screen goes. */
typealias Disposable = app.ads3.AdMeasurementSession
