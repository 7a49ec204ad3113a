/*
 * Checks TabFragmentHost on a plain FragmentActivity: fragments go into the content view and are
 * switched with onFragmentChanged, which takes the old fragment and then the new one.
 */
package app.tabs2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Switching tabs shows the incoming tab's fragment and hides the outgoing one, keeping both. */
@RunWith(RobolectricTestRunner::class)
class TabFragmentHostTest {
    class WebTab : Fragment()
    class NewsTab : Fragment()

    @Test
    fun switchHidesTheOldTabAndShowsTheNewOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = TabFragmentHost(activity, android.R.id.content)
        val web = WebTab()
        val news = host.createFragment(NewsTab::class.java)

        /**
         * A null outgoing fragment is accepted for the first tab.
         */
        host.onFragmentChanged(null, web)
        host.onFragmentChanged(web, news)
        assertTrue(web.isHidden)
        assertSame(news, host.find(NewsTab::class.java))

        host.onFragmentChanged(news, web)
        assertFalse(web.isHidden)
        assertTrue(news.isHidden)
        /**
         * For a class it already holds, createFragment returns that instance instead of making
         * another.
         */
        assertSame(web, host.createFragment(WebTab::class.java))
    }
}
