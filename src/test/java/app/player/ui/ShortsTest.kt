/*
 * Two Robolectric tests of the shorts feature. The first opens MainActivity online and taps the
 * bottom bar's shorts entry. It then checks the view model's item list and the page the first
 * pager item loaded into its player. The second binds one MediaSourceHolder twice: first with an
 * icon file written to the cache dir, then with no icon. After the second bind, no bitmap from the
 * first may remain. It runs with native graphics so the PNG decodes into a real bitmap.
 */
package app.player.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import app.adapters.News
import app.tabs2.TabManager
import app.ui.binding.ItemMediaSourceBinding
import com.peldevo.web.smart.browser.ui.main.MainActivity
import common.findRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import run.Screens
import java.io.File

/** The shorts tab of the main screen lists the server's short videos, one page of five, and plays the first; a row of the shorts carousel keeps no icon of an earlier bind. */
@RunWith(RobolectricTestRunner::class)
class ShortsTest {
    @Test
    fun theShortsTabListsTheServersVideosAndPlaysTheFirst() {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.binding() as layout.MainActivityBinding).bottomBar.llShort.performClick()
        // Settling gives the clips time to load and the pager time to build its first holder.
        Screens.settle(3)
        val shorts = TabManager.currentTab as ShortsFragment
        val items = shorts.viewModel.itemsState.value as List<*>
        assertEquals(listOf("Clip 1", "Clip 2", "Clip 3", "Clip 4", "Clip 5"), items.map { (it as ShortItemState).entity.headline })
        // The first clip's page loads the player template with the clip's video id.
        val first = findRecyclerView(shorts.binding.viewPager).findViewHolderForAdapterPosition(0) as VideoPlayerHolder
        val page = shadowOf(first.controller.webView).lastLoadDataWithBaseURL
        assertEquals("https://www.youtube.com/assets", page.baseUrl)
        assertTrue(page.data.contains("videoId: '300'"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSourceRowWithoutAnIconShowsNotTheIconOfTheRowBoundBefore() {
        val app = RuntimeEnvironment.getApplication()
        // A blank 24x24 bitmap is saved as PNG so the icon path names a real image file.
        val icon = File(app.cacheDir, "icon.png").apply { outputStream().use { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val holder = MediaSourceHolderFactory().onCreateViewHolder(FrameLayout(app), 0) as MediaSourceHolder
        val view = (holder.binding as ItemMediaSourceBinding).ivMediaSource
        holder.bind(MediaSourceItem(News().apply { mediaIcon = icon.path }))
        // The icon loads asynchronously, so the test waits until the drawable has become a bitmap.
        assertTrue(Screens.until { view.drawable is BitmapDrawable })
        holder.bind(MediaSourceItem(News().apply { mediaIcon = null }))
        // This is checked at once, with no wait, so the old icon must be cleared during bind
        // itself.
        assertFalse(view.drawable is BitmapDrawable)
    }
}
