/*
 * Opens a channel's page with the media_id extra, waits for its clips, and forces layouts so the
 * RecyclerView binds the header and the card needed. The card's click intent then builds
 * ShortVideoActivity. Both screens' view models expose itemsState, which clips reduces to the
 * headlines of its ShortItemState entries. The player's pager must open on the tapped clip and
 * load it into that page's WebView.
 */
package com.peldevo.web.smart.browser.ui.video

import android.content.Intent
import android.view.View
import app.player.ui.PlayerViewModel
import app.player.ui.ShortItemState
import app.player.ui.VideoItemViewHolder
import app.player.ui.VideoPlayerHolder
import app.ui.binding.ItemVideoBinding
import common.findRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** A channel's page, opened with the extras the shorts list sends (ActionDispatcher), and the full-screen player a card of it opens. */
@RunWith(RobolectricTestRunner::class)
class ShortScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Items of another type, or without an entity, are dropped, so header rows do not count as
     * clips.
     */
    private fun clips(model: PlayerViewModel) = (model.itemsState.value as List<*>).mapNotNull { (it as? ShortItemState)?.entity?.headline }

    @Test
    fun aChannelsPageListsItsVideosAndATappedCardPlaysInThePlayer() {
        Screens.online()
        // Screens.online and Screens.settle run around this build, so the page's load has finished
        // before its clips are read.
        val channel = Robolectric.buildActivity(ShortUserActivity::class.java, Intent(app, ShortUserActivity::class.java).putExtra("media_id", 1L)).setup().get()
        Screens.settle(3)
        assertEquals(listOf("Clip 1", "Clip 3", "Clip 4", "Clip 6"), clips(channel.viewModel))

        // The channel's row heads the list with its name.
        val list = channel.binding.recyclerView
        // A 1000 by 50 pass is enough to bind position 0, the header, so its view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 50)
        val header = list.findViewHolderForAdapterPosition(0) as VideoItemViewHolder
        assertEquals("Example Outdoors", (header.binding as ItemVideoBinding).title.text.toString())
        // The card of "Clip 4" (the list's third clip) opens the player on that clip, which plays.
        list.scrollToPosition(3)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 50)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val player = Robolectric.buildActivity(ShortVideoActivity::class.java, shadowOf(channel).nextStartedActivity).setup().get()
        Screens.settle(3)
        assertEquals(listOf("Clip 1", "Clip 3", "Clip 4", "Clip 6"), clips(player.viewModel))
        // The player's list has no header, so Clip 4 sits at index 2 there.
        assertEquals(2, player.binding.viewPager.currentItem)
        val page = findRecyclerView(player.binding.viewPager).findViewHolderForAdapterPosition(2) as VideoPlayerHolder
        assertTrue(shadowOf(page.controller.webView).lastLoadDataWithBaseURL.data.contains("videoId: '303'"))
    }
}
