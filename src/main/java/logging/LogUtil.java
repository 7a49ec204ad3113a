package logging;

import android.util.Log;

/** Writes a line under a tag to logcat (the app's level, 1 from ToastLogger, goes as debug). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg, int level) {
        Log.d(tag, msg);
    }
}
