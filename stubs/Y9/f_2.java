// Stand-in: a download library's task under the name R8 gave it in this build (i: its info).
package Y9;

public class f_2 {
    public aa.c_2 i() {
        return null;
    }
}
