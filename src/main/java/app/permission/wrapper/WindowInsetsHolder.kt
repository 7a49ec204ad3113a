package app.permission.wrapper

/** A view's system window insets (top, bottom, start) as last applied; update() lays them out again. */
open class WindowInsetsHolder {
    @JvmField var windowInsetTop = 0
    @JvmField var windowInsetBottom = 0
    @JvmField var windowInsetStart = 0

    open fun update() {}
}
