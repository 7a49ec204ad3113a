package menu

import androidx.appcompat.view.menu.MenuBuilder

/** One open level of a cascading menu (AppCompat keeps these inside its cascading popup): its menu. */
open class MenuEntry(@JvmField val menu: MenuBuilder)
