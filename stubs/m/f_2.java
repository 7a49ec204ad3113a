// Stand-in: appcompat's CascadingMenuPopup under the name R8 gave it in this build (the submenu hover handler is y, the showing menus A, the anchor H, isShowing b).
package m;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

public class f_2 {
    public final Handler y = new Handler(Looper.getMainLooper());
    public final ArrayList<e_2> A = new ArrayList<>();
    public View H;

    public boolean b() {
        return !A.isEmpty();
    }

    public void dismiss() {
        A.clear();
    }
}
