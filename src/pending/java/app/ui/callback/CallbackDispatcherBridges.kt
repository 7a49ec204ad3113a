package app.ui.callback

// The names CallbackDispatcher's callbacks call, on the classes that hold them.

/** Ends the ad task (its release). */
fun app.ads3.AdLoadTask2.destroy() = release()
