package indicator

/** How a page indicator moves its mark between pages: at once, or sliding with the scroll. */
enum class AnimationMode { NONE, SLIDE }
