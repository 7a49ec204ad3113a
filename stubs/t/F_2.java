// Stand-in: CameraX camera2's CaptureSession under the name R8 gave it in this build (lock a, state i, its opener d with stop q, finishClose d()); camera-camera2 is not served here.
package t;

public class F_2 {
    public final Object a = new Object();
    public int i;
    public final Opener d = new Opener();

    public void d() {
    }

    /** The session's opener: q stops it. */
    public static class Opener {
        public void q() {
        }
    }
}
