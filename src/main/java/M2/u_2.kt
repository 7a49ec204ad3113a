package M2

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The camera executor factory (R8 name): j gives a single thread executor. DispatchTask kind 11. */
object u_2 {
    @JvmStatic
    fun j(): ExecutorService = Executors.newSingleThreadExecutor()
}
