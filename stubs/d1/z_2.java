// Stand-in: a media3 player internal under the name R8 gave it in this build (O: its clock, M: its playback looper).
package d1;

public class z_2 {
    public Clock O = new Clock();
    public android.os.Looper M;

    public static class Clock {
        public Object a(android.os.Looper looper, android.os.Handler.Callback callback) {
            return new android.os.Handler(looper != null ? looper : android.os.Looper.getMainLooper(), callback);
        }
    }
}
