package app.handler

import android.os.Handler
import android.os.Looper

/** A handler whose messages are asynchronous (API 28: Handler.createAsync). */
object AsyncHandlers {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
