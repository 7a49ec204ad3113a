package futures

/** Completes a future from a callback (androidx.concurrent's CallbackToFutureAdapter.Completer). */
typealias FutureCompleter = app.futures.FutureCompleter
