package camera

/** A camera request that was cancelled before it finished. */
class RequestCancelledException(message: String, cause: Throwable?) : RuntimeException(message, cause)
