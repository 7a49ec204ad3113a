/*
 * Runs the download tutorial from start to finish. The help row of the download list starts
 * DownloadHelpActivity. Its next button turns the pager, and its try button starts MainActivity.
 * Leaving by back stores a seen flag under DownloadHelpActivity.TAG. A newly built list then shows
 * TutorialDialogFragment once, and the flag reads false again.
 */
package com.peldevo.web.smart.browser.ui.download

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing.Prefs
import app.download.prepareDevice
import app.download.list.TutorialDialogFragment
import com.peldevo.web.smart.browser.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.download.FileServer

/** The download tutorial: from the empty list's help, its pages, its demo, and the popup the list shows once after it. */
@RunWith(RobolectricTestRunner::class)
class DownloadHelpActivityTest {
    @Test
    fun theTutorialOpensFromTheListTurnsItsPagesAndLeadsToTheDemo() {
        prepareDevice()
        val list = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        // Lays the list out at 1080x1920 so its children exist, then returns the first laid-out
        // child that holds the help text view, or null; the views are found by the numeric ids as
        // given.
        val help = {
            val rv = list.findViewById<RecyclerView>(2131363797)!!
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            (0 until rv.childCount).firstNotNullOfOrNull { rv.getChildAt(it).findViewById<TextView>(2131364122) }
        }
        // Polls until the list shows its help row; the assert fails if waitFor gives up.
        assertTrue(FileServer.waitFor { help() != null })
        help()!!.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(DownloadHelpActivity::class.java.name, opened.component!!.className)

        val tutorial = Robolectric.buildActivity(DownloadHelpActivity::class.java, opened).setup().get()
        tutorial.binding.ivNext.performClick()
        // One next tap moves the pager from page 0 to page 1.
        assertEquals(1, tutorial.findViewById<ViewPager2>(2131364355)!!.currentItem)
        tutorial.binding.llTry.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)

        // Leaving by back marks the tutorial seen; the list then shows its popup once.
        tutorial.onBackPressed()
        // Back, not try, is the exit that stores the flag as true.
        assertTrue(Prefs.getBoolean(DownloadHelpActivity.TAG, false))
        Robolectric.buildActivity(DownloadListActivity::class.java).setup().get().let { again ->
            assertTrue(FileServer.waitFor { again.supportFragmentManager.fragments.any { it is TutorialDialogFragment } })
        }
        // Showing the popup clears the flag, so a later list does not show it again.
        assertEquals(false, Prefs.getBoolean(DownloadHelpActivity.TAG, false))
    }
}
