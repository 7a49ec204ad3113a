package app.ui.insets

/** Told the height of the soft keyboard over the window (0 when it hides), to pad the content above it. */
fun interface PaddingListener {
    fun applyTopPadding(totalPx: Int)
}
