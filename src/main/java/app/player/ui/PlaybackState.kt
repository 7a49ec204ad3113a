package app.player.ui

/** The states the embedded YouTube player reports to [PlayerJsBridge.onPlayerStateChange], by code. */
enum class PlaybackState(val code: Int) {
    UNSTARTED(-1),
    ENDED(0),
    PLAYING(1),
    PAUSED(2),
    BUFFERING(3),
    CUED(5);

    companion object {
        /** Codes of the states in which nothing is playing or loading. */
        val idleCodes = setOf(UNSTARTED.code, ENDED.code, PAUSED.code, CUED.code)
    }
}
