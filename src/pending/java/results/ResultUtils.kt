package results

/** A failed Result of the throwable, for a continuation to resume with. */
object ResultUtils {
    @JvmStatic
    fun createFailure(t: Throwable): Result<Any?> = Result.failure(t)
}
