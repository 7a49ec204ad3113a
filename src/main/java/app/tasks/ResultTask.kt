package app.tasks

/**
 * The job BrowserUtils.awaitTaskResult waits up to 500 ms for: it stores its answer (the input)
 * in results[0] and wakes the waiting thread.
 */
class ResultTask(
    private val option: String?,
    private val input: String?,
    private val results: Array<String?>,
    private val lock: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        results[0] = input
        synchronized(lock) { (lock as java.lang.Object).notifyAll() }
    }
}
