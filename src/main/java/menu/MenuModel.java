package menu;

/** A menu as its callbacks receive it. */
public class MenuModel {
}
