package X

/** A settable future (DispatchTask kind 9 sets it to null; the frame task, CallbackTask kind 0, completes or fails it): set once. */
class h_2 {
    @Volatile var done = false
        private set
    @Volatile var error: Throwable? = null
        private set

    /** b: completes with [value]; false when it was set before. */
    @Synchronized
    fun b(value: Any?): Boolean {
        if (done) return false
        done = true
        return true
    }

    /** d: fails with [failure]; false when it was set before. */
    @Synchronized
    fun d(failure: Throwable): Boolean {
        if (done) return false
        done = true
        error = failure
        return true
    }
}
