package dispatch

import android.os.Handler
import java.util.concurrent.Executor

/** Runs each command on the handler's thread. */
class HandlerPoster(private val handler: Handler, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
