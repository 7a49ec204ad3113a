// Stand-in: androidx.core's ViewCompat under the name R8 gave it in this build; a is its static map of views (read only to load the class).
package s0;

import java.util.WeakHashMap;

public final class T_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private T_2() {
    }
}
