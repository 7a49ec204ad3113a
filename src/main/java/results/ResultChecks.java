package results;

/** kotlin.Result's check under the name the merged coroutine bodies call it by. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnError(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A failed Result of th. */
    public static Object failureOf(Throwable th) {
        return kotlin.ResultKt.createFailure(th);
    }
}
