package menu;

/** A sub-menu: the menu it opens from and the item that opens it. */
public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public Object item;
}
