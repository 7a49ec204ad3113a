package media

/** Names the player view whose indicator shows a gesture's level (kind 16: volume). */
class IconUpdateListener(val view: Any, val kind: Int) {
    /** The view, as the mute button reads it. */
    val target: Any get() = view
}
