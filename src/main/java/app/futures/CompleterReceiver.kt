package app.futures

/** Takes the completer of a future being made, and names the request it completes. */
interface CompleterReceiver {
    fun attach(completer: FutureCompleter): Any
}
