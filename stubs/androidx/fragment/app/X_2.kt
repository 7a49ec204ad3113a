package androidx.fragment.app

/**
 * Stand-in: R8's name for the fragment manager's menu provider (fragment 1.4+), whose a.t(menu) prepares the
 * fragments' option menus. fragment 1.3.6 has none and registers none with a toolbar, so nothing reaches it.
 */
class X_2(@JvmField val a: Host) {
    class Host {
        fun t(menu: Any?) {}
    }
}
