package app.executors

import java.util.concurrent.Executor

/** An executor that runs each task at once on the calling thread. */
object DirectExecutors {
    @JvmField
    val direct: Executor = Executor { it.run() }

    @JvmStatic
    fun direct(): Executor = direct
}
