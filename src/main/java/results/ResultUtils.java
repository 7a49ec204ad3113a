package results;

/** kotlin.Result's check under the name the merged coroutine bodies call it by. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A failed Result of the throwable, for a continuation to resume with. */
    public static Object createFailure(Throwable t) {
        return kotlin.ResultKt.createFailure(t);
    }
}
