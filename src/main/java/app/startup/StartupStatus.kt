package app.startup

/** Whether the start's pending step was taken care of (the main screen's tab switch sets it). */
class StartupStatus {
    var handled = false
}
