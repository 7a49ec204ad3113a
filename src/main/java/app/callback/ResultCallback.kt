package app.callback

/** The suspended caller a payload result resumes. */
typealias ResultCallback = kotlin.coroutines.Continuation<Any?>
