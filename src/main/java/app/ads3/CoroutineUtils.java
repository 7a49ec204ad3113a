package app.ads3;

import results.ResultUtils;

/** The coroutine step's result check under the name the ad coroutines call (ResultUtils.throwOnFailure). */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultUtils.throwOnFailure(result);
    }
}
