package diskcache

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A disk cache key's write lock and how many threads wait for it or hold it. */
class WriteLock {
    @JvmField val lock: Lock = ReentrantLock()
    @JvmField var interestedThreads = 0
}
