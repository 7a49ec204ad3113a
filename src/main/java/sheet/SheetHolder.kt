package sheet

/** A bottom sheet's behavior and whether it pads for the gesture insets. */
class SheetHolder(@JvmField val behavior: Any?, @JvmField val handleGestureInsets: Boolean)
