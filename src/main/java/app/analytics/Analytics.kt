package app.analytics

/** The event logger (app.analytics3.Analytics). */
typealias Analytics = app.analytics3.Analytics
