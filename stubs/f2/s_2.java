// Stand-in: a cast library controller holder under the name R8 gave it in this build (n.h: register the route button).
package f2;

public class s_2 {
    public Controller n = new Controller();

    public static class Controller {
        public void h(android.view.View view, boolean enabled) {
        }
    }
}
