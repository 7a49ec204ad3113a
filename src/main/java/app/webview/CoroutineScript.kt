package app.webview

/** A job of the web view's sniffer: its body runs in [run]. */
abstract class CoroutineScript {
    abstract suspend fun run()
}
