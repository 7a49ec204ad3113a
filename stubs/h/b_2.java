// Stand-in: R8's switch map of an enum under the name it gave it in this build: b gives the case number of a state code (the code itself here).
package h;

public final class b_2 {
    private b_2() {
    }

    public static int b(int state) {
        return state;
    }
}
