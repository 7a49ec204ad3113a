package actionmenu;

import menu.MenuCallback;
import menu.MenuModel;

/** The overflow menu presenter of an action menu: the menu it presents and the callback it reports to. */
public class OverflowPresenter {
    public MenuCallback callback;
    public MenuModel menu;
}
