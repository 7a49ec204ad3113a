// Stand-in: CameraX's Logger under the name R8 gave it in this build: B(level, tag) tells whether that level is logged for the tag.
package D;

import android.util.Log;

public final class e_2 {
    private e_2() {
    }

    public static boolean B(int level, String tag) {
        return Log.isLoggable(tag, level);
    }
}
