package appstate

import java.util.concurrent.ExecutorService

/** The shared executors, by pool type (-2: cached) and then by thread priority; callers lock the map. */
object ThreadPools {
    @JvmField
    val pools = HashMap<Int, MutableMap<Int, ExecutorService>>()
}
