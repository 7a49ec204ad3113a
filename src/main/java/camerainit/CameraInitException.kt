package camerainit

/** A camera could not be set up. */
class CameraInitException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
