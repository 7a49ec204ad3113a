package async

/** A result that one callback completes and a coroutine awaits. */
typealias DownloadAdapter = kotlinx.coroutines.CompletableDeferred<Any?>
