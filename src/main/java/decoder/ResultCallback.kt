package decoder

/** The suspended caller that an attribution request's answer resumes. */
typealias ResultCallback = kotlin.coroutines.Continuation<Any?>
