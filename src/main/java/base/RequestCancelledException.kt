package base

/** A surface request that was cancelled before it was served. */
class RequestCancelledException(message: String) : RuntimeException(message)
