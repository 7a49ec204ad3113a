package result;

/** Kotlin's Result check that the coroutine state machines call on resume: a failure is thrown. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
