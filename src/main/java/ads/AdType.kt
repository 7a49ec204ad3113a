package ads

/** How ads are loaded: now, for a screen (DEFAULT), or ahead of time (PRELOAD). */
enum class AdType { DEFAULT, PRELOAD }
