package app.player

/** The direction a drag on the player took: seek (horizontal), brightness or volume (vertical), or none yet. */
enum class ScrollDirection { UNKNOWN, HORIZONTAL, VERTICAL }
