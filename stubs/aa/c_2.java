// Stand-in: a download library's task info under the name R8 gave it in this build (f.a, d, e: the values the branch reads).
package aa;

public class c_2 {
    public Field f = new Field();

    public Object d() {
        return null;
    }

    public Object e() {
        return null;
    }

    public static class Field {
        public Object a;
    }
}
