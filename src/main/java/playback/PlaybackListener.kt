package playback

/** The video screen's playback error callback holder, [f2.e_2] under the name the screen uses. */
typealias PlaybackListener = f2.e_2
