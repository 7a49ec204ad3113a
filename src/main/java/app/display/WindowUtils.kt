package app.display

/** The window helpers (display.WindowUtils). */
typealias WindowUtils = display.WindowUtils
