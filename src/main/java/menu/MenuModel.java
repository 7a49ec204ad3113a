package menu;

/** A menu as its callbacks receive it. */
public class MenuModel {
    /** The menu this one belongs to at the top (itself, unless it is a sub-menu's). */
    public MenuModel rootMenu() {
        return this;
    }

    /** Closes the menu; allMenusAreClosing tells whether every open menu closes with it. */
    public void close(boolean allMenusAreClosing) {
    }
}
