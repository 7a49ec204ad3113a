package Qa;

/** kotlin.Result's Companion under its R8 name (Qa.q_2.n). */
public final class o_2 {
    o_2() {
    }
}
