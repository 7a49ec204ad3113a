package executors

/** An executor of background work. */
typealias WorkerExecutor = java.util.concurrent.Executor
