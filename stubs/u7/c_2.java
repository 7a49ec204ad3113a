// Stand-in: a Play services internal client built on a context, under the name R8 gave it in this build.
package u7;

import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }
}
