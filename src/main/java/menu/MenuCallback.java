package menu;

import android.view.MenuItem;

/**
 * A menu's callbacks: the menu's own (an item was selected, the mode changed) and its presenter's (the
 * menu closed, a sub-menu opened). An implementer overrides the ones it handles.
 */
public interface MenuCallback {
    default boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    default void onMenuModeChanged(MenuModel menu) {
    }

    default void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
    }

    default boolean onSubMenuOpened(MenuModel menu) {
        return false;
    }
}
