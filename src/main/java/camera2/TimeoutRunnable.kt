package camera2

import app.ads.HttpConnection
import java.util.concurrent.atomic.AtomicBoolean

/** Kind 0: the request's time is up; the request's flag is set once. */
class TimeoutRunnable(private val owner: HttpConnection, private val kind: Int) : Runnable {
    override fun run() {
        (owner.secondary as AtomicBoolean).set(true)
    }
}
