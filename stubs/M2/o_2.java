package M2;

/** A library class under its R8 name, which only ActionRunner kind 2 names (as the argument of V2.d_2.a); no caller builds that kind. */
public class o_2 {
}
