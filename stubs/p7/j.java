// Stand-in: a library callback under the name R8 gave it in this build, which a merged branch hands a state code (a(0)) when it hides a view.
package p7;

public interface j {
    void a(int state);
}
