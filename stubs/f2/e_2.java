// Stand-in: appcompat Toolbar's menu item click listener under the name R8 gave it in this build (its Toolbar is u).
package f2;

import android.view.MenuItem;

public class e_2 implements n.m_2 {
    public Object u;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
