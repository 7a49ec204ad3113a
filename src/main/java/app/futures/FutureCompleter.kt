package app.futures

/** Completes a future from a callback (androidx.concurrent's CallbackToFutureAdapter.Completer). */
typealias FutureCompleter = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
