package menu

/** AppCompat's menu, and its wrapper as a framework menu. */
typealias MenuBuilderImpl = androidx.appcompat.view.menu.MenuBuilder
typealias MenuWrapper = androidx.appcompat.view.menu.MenuWrapperICS
