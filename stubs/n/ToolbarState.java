// Stand-in: appcompat's Toolbar as R8 left it in this build, whose private menu host helper it names c0 (a(item) hands a selected item to the menu providers); the real class keeps it private.
package n;

import android.view.MenuItem;

public class ToolbarState {
    public final MenuHost c0 = new MenuHost();

    /** The toolbar's menu host helper: a(item) is its onMenuItemSelected. */
    public static class MenuHost {
        public boolean a(MenuItem item) {
            return false;
        }
    }
}
