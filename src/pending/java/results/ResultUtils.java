package results;

/** Kotlin's Result helpers that the coroutine code calls: a failure of a throwable, and the check on resume that throws one. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object createFailure(Throwable t) {
        return kotlin.ResultKt.createFailure(t);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
