package Qa;

/** kotlin.Result under its R8 name: n its Companion, a its exceptionOrNull for a result held as Object. */
public final class q_2 {
    public static final o_2 n = new o_2();

    private q_2() {
    }

    public static Throwable a(Object result) {
        return outcome.Outcome.errorOf(result);
    }
}
