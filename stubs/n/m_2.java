// Stand-in: appcompat's ActionMenuView.OnMenuItemClickListener under the name R8 gave it in this build.
package n;

import android.view.MenuItem;

public interface m_2 {
    boolean onMenuItemClick(MenuItem item);
}
