package V2;

/** A library helper under its R8 name, which only ActionRunner kind 2 calls (a(M2.o_2)); no caller builds that kind, and it does nothing. */
public final class d_2 {
    public static void a(M2.o_2 target) {
    }
}
