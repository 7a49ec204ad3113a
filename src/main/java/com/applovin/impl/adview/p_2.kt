package com.applovin.impl.adview

import app.player.ui.PlaybackState
import app.player.ui.VideoPlayerHolder

/**
 * Not AppLovin: a web-played short row's reaction to a state the page's player reported, run on
 * the UI thread. Buffering shows the loading marker; the end of the video stops the playing state.
 */
class p_2(private val state: Int, private val holder: VideoPlayerHolder) : Runnable {
    override fun run() {
        holder.loading.value = state == PlaybackState.BUFFERING.code
        if (state == PlaybackState.ENDED.code && holder.playing.value == true) {
            holder.playing.value = false
        }
    }
}
