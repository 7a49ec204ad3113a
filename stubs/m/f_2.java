// Stand-in: appcompat's CascadingMenuPopup under the name R8 gave it in this build (the submenu hover handler is y, the showing menus A).
package m;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final Handler y = new Handler(Looper.getMainLooper());
    public final List<e_2> A = new ArrayList<>();
}
