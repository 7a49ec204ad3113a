package Qa

/** Kotlin's failed Result of a caught throwable (runCatching's createFailure); the result is dropped by its callers. */
object b_2 {
    @JvmStatic
    fun b(exception: Throwable): Any = Result.failure<Any?>(exception)
}
