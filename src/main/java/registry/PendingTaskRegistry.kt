package registry

/** The task sources whose task has not completed yet, under their lock. */
class PendingTaskRegistry {
    @JvmField val lock = Any()
    @JvmField val pendingTasks: MutableSet<Any?> = HashSet()
}
