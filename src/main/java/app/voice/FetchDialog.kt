package app.voice

/** The microphone permission sheet (the rate-style sheet whose buttons run the permission request). */
typealias FetchDialog = RateDialog
