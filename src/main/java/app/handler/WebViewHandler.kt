package app.handler

import android.os.Handler
import android.os.Looper

/** The main-thread handler of a WebViewManager (kind 5); nothing sends it messages of its own. */
class WebViewHandler(val owner: Any, looper: Looper, val kind: Int) : Handler(looper)
