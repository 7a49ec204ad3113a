package store

/** The task sources whose task has not completed yet, under their lock. */
class PendingTaskStore {
    @JvmField val lock = Any()
    @JvmField val pendingTasks: MutableSet<Any?> = HashSet()
}
