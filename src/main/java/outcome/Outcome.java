package outcome;

import kotlin.Result;

/** kotlin.Result's exceptionOrNull for a result held as Object. */
public final class Outcome {
    private Outcome() {
    }

    public static Throwable errorOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
