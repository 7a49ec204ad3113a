package app.media

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The one background thread that short blocking lookups run on. */
object BackgroundExecutors {
    private var executor: Executor? = null

    @JvmStatic
    @Synchronized
    fun executor(): Executor {
        var result = executor
        if (result == null) {
            result = Executors.newSingleThreadExecutor { Thread(it, "BackgroundExecutor") }
            executor = result
        }
        return result!!
    }
}
