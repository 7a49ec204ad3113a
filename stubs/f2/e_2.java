// Stand-in: a callback holder R8 merged under one name in this build: appcompat Toolbar's menu item click listener
// (its Toolbar is u) and the video screen's callback holder (u is what it was made for, kind which callback).
package f2;

import android.view.MenuItem;

public class e_2 implements n.m_2 {
    public Object u;
    public int kind;

    public e_2() {
    }

    public e_2(Object u) {
        this.u = u;
    }

    public e_2(Object u, int kind) {
        this.u = u;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
