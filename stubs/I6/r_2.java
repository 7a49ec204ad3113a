// Stand-in: a transport library scheduler under the name R8 gave it in this build (built from two clocks and three components).
package I6;

public class r_2 {
    public r_2(H8.b_2 wallClock, t8.d_2 uptimeClock, N6.b_2 scheduler, O6.h_2 uploader, Object initializer) {
    }
}
