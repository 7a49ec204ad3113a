package appstate

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Makes the executors that ThreadPools keeps. */
object PoolFactory {
    /** A cached pool: threads made on demand and dropped after a minute idle. */
    @JvmStatic
    fun newPool(): ExecutorService = Executors.newCachedThreadPool()
}
