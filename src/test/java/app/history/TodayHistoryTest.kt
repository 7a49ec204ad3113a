/*
 * Drives the today-in-history flow under Robolectric. A bundle with intent type 9 goes to
 * MainActivity.handleBundleAction, and the started-activity queue is drained until the detail
 * activity's intent appears. That intent builds the detail screen, whose visible text is gathered
 * by a recursive walk of the view tree. The same screen's report icon must open an
 * InputDialogFragment that its cancel button closes. A second test calls
 * HistoryActivity.splitByKeywords directly to see how text is cut around keyword images.
 */
package app.history

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.news.TodayHistoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import run.Screens

/** A today-in-history notification (type 9) opens the day's event with the same day of other years below it. */
@RunWith(RobolectricTestRunner::class)
class TodayHistoryTest {
    /**
     * Walks the view tree depth first and collects the non-blank text of each TextView in layout
     * order; a container adds only what its children hold.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })

    @Test
    fun theEventShowsWithItsDayInOtherYears() {
        Screens.online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.handleBundleAction(Bundle().apply {
            putInt("KEY_INTENT_TYPE", 9)
            putString("KEY_INTENT_OTHER", """{"first":204,"second":""}""")
        })
        val app = RuntimeEnvironment.getApplication()
        var intent = shadowOf(app).nextStartedActivity
        // The main activity may start other screens first, so the queue is read one intent at a
        // time until the detail screen's intent is reached.
        while (intent.component?.className != TodayHistoryDetailActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        // The 204 in the first field of the KEY_INTENT_OTHER JSON must arrive as the NEWS_ID
        // extra.
        assertEquals(204L, intent.getLongExtra("NEWS_ID", -1))
        val detail = Robolectric.buildActivity(TodayHistoryDetailActivity::class.java, intent).setup().get()
        Screens.settle(3)
        // Text is gathered from the whole decor view, so the event body and the other-years rows
        // are searched together.
        val shown = texts(detail.window.decorView)
        // The whole text list is the failure message, so a failed check shows everything the
        // screen held.
        assertTrue(shown.toString(), shown.any { it.startsWith("An early radio broadcast") })
        assertTrue(shown.toString(), shown.contains("A new currency is named"))
        // The report icon opens the text sheet, and its cancel closes it.
        (detail.binding as app.ui.binding.HistoryActivityBinding).ivReport.performClick()
        Screens.settle(1)
        // single() also fails the test unless exactly one sheet is open.
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        sheet.binding.cancelButton.performClick()
        Screens.settle(1)
        assertTrue(detail.supportFragmentManager.fragments.none { it is InputDialogFragment })
    }

    @Test
    fun keywordsSplitTheTextAroundTheirImages() {
        fun split(text: String): List<String> {
            val rows = ArrayList<HistoryItemBase>()
            HistoryActivity.splitByKeywords(linkedMapOf("Moon" to "moon.png", "Earth" to "earth.png"), rows, TextItem(text))
            // Rows are flattened to strings so one list comparison checks both order and kind: a
            // text row becomes its text, and an image row becomes "image " plus its URL.
            return rows.map { (it as? TextItem)?.text ?: "image " + (it as ImageItem).imgUrl }
        }
        // Each keyword becomes an image row in its place, and the text around it stays as text
        // rows; text ending on a keyword leaves no empty trailing row.
        assertEquals(listOf("From the ", "image moon.png", " back to ", "image earth.png"), split("From the Moon back to Earth"))
        assertEquals(listOf("No keyword here"), split("No keyword here"))
        // Text that is only blanks yields no rows at all.
        assertEquals(emptyList<String>(), split("   "))
    }
}
