// Stand-in: helpers R8 merged under one name in this build: CameraX's Logger (B(level, tag) tells whether that level is
// logged for the tag), the player library's locale-independent upper case (M) and the view helper that gives a view
// its click handler (K: the QR screen's torch and gallery buttons).
package D;

import android.util.Log;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Locale;

public final class e_2 {
    private e_2() {
    }

    public static boolean B(int level, String tag) {
        return Log.isLoggable(tag, level);
    }

    public static void K(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }

    public static String M(String text) {
        return text.toUpperCase(Locale.US);
    }
}
