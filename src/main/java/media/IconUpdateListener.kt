package media

/** Names the player view whose indicator shows a gesture's level (kind 16: volume). */
class IconUpdateListener(val view: Any, val kind: Int)
