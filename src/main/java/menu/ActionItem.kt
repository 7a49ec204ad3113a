package menu

/** AppCompat's menu item, under the name the menu runnables use. */
typealias ActionItem = androidx.appcompat.view.menu.MenuItemImpl
