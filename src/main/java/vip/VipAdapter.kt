package vip

/** The VIP page's plan list (LazyInitializer kind 5 builds it; the page itself is not in this tree). */
class VipAdapter {
    @JvmField val plans = ArrayList<Any?>()
}
