package ads

/** Hands on whether a request succeeded: app.settings.BooleanCallback. */
typealias BooleanCallback = app.settings.BooleanCallback
