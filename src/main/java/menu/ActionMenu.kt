package menu

/** AppCompat's menu, under the name the menu runnables use. */
typealias ActionMenu = androidx.appcompat.view.menu.MenuBuilder
