package results;

/** kotlin.Result's check under the name the merged coroutine bodies call it by. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
