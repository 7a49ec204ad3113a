package completers

import androidx.concurrent.futures.CallbackToFutureAdapter

/** The completer of a future made with CallbackToFutureAdapter. */
typealias ResultCompleter = CallbackToFutureAdapter.Completer<Any?>
