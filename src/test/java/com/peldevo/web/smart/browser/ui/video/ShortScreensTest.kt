package com.peldevo.web.smart.browser.ui.video

import android.content.Intent
import app.player.ui.PlayerViewModel
import app.player.ui.ShortItemState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import run.Screens

/** A channel's page and the full-screen player, opened with the extras the shorts list sends (ActionDispatcher). */
@RunWith(RobolectricTestRunner::class)
class ShortScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun clips(model: PlayerViewModel) = (model.itemsState.value as List<*>).mapNotNull { (it as? ShortItemState)?.entity?.headline }

    @Test
    fun aChannelsPageAndThePlayerListTheChannelsVideos() {
        Screens.online()
        val channel = Robolectric.buildActivity(ShortUserActivity::class.java, Intent(app, ShortUserActivity::class.java).putExtra("media_id", 1L)).setup().get()
        Screens.settle(3)
        assertEquals(listOf("Clip 1", "Clip 3", "Clip 4", "Clip 6"), clips(channel.viewModel))
        val player = Robolectric.buildActivity(
            ShortVideoActivity::class.java,
            Intent(app, ShortVideoActivity::class.java).putExtra("media_id", 1L).putExtra("position", 0),
        ).setup().get()
        Screens.settle(3)
        assertEquals(listOf("Clip 1", "Clip 3", "Clip 4", "Clip 6"), clips(player.viewModel))
    }
}
