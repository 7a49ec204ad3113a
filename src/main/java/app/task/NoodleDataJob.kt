package app.task

/**
 * A paged load as ResultHandler's kind 0 sees it (nothing builds that kind): its [stateHolder] holds the
 * load's state, [FinalState] once the last page came, and [refreshData] loads again.
 */
class NoodleDataJob {
    @JvmField val stateHolder = StateHolder()

    class StateHolder {
        @JvmField var current: Any? = null

        fun state(): Any? = current
    }

    companion object {
        @JvmStatic
        fun refreshData(job: NoodleDataJob, force: Boolean) {
            job.stateHolder.current = null
        }
    }
}

/** The state of a paged load that reached its last page. */
object FinalState
