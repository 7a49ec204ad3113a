package executors

/** The direct executor (app.executors.DirectExecutors) under the package its readers import. */
typealias DirectExecutors = app.executors.DirectExecutors
