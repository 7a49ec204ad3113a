package continuations

/** The suspended caller a remote call's answer resumes. */
typealias ResultCallback = kotlin.coroutines.Continuation<Any?>
