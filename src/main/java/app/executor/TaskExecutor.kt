package app.executor

import java.util.concurrent.Executor

/** Runs posted tasks; the task counter CallbackDispatcher(kind 9) counts them. */
interface TaskExecutor : Executor
