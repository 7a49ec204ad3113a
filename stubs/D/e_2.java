// Stand-in: helpers R8 merged under one name in this build: CameraX's Logger (B(level, tag) tells whether that level is
// logged for the tag) and the player library's locale-independent upper case (M).
package D;

import android.util.Log;

import java.util.Locale;

public final class e_2 {
    private e_2() {
    }

    public static boolean B(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static String M(String text) {
        return text.toUpperCase(Locale.US);
    }
}
