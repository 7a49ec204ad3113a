// Stand-in: appcompat's MenuBuilder.Callback under the name R8 gave it in this build (item selected is j, mode change is b).
package m;

import android.view.MenuItem;

public interface j {
    boolean j(l_2 menu, MenuItem item);

    void b(l_2 menu);
}
