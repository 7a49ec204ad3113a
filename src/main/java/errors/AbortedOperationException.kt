package errors

/** An operation ended before it finished because it was aborted. */
class AbortedOperationException(message: String? = null) : Exception(message)
