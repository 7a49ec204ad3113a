// Stand-in: the emoji library's typeface emoji metadata under the name R8 gave it in this build (c: cached glyph flags; c(): its table reader).
package H0;

public class x_2 {
    public int c;

    public Reader c() {
        return new Reader();
    }

    public static class Reader {
        public Object w;
        public int n;

        public int a(int field) {
            return 0;
        }
    }
}
