/*
 * Builds FocusResultActivity from an intent carrying the extras a scan passes: FOCUS_TYPE with
 * FOCUS_URL or FOCUS_PHONE. Tests then tap rows of its action list. The qualifiers give a 400dp by
 * 1600dp window. tap lays the action list out at 400x3000 px so the rows tested have view holders.
 */
package com.peldevo.web.smart.browser.ui.focus

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The QR result as the scan screen opens it for a link: the link shown, copy puts it on the clipboard, dial for a phone number. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class FocusResultActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(extras: Intent.() -> Unit): FocusResultActivity {
        val screen = Robolectric.buildActivity(FocusResultActivity::class.java, Intent(app, FocusResultActivity::class.java).apply(extras)).setup().get()
        // Runs posted work so the result text and actions are set before the test reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun FocusResultActivity.tap(row: Int): Boolean {
        val list = binding.rvActions
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 3000)
        // findViewHolderForAdapterPosition needs the layout above, otherwise the !! throws. The
        // result is whether a click listener ran.
        return list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    @Test
    fun linkIsShownAndCopied() {
        // Type 3 carries a link, the type the scan screen sets for a QR link.
        val screen = open { putExtra("FOCUS_TYPE", 3); putExtra("FOCUS_URL", "https://example.org/qr") }
        assertEquals("https://example.org/qr", screen.binding.tvResult.text.toString())
        // Row 1 copies the link.
        screen.tap(1)
        assertEquals("https://example.org/qr", app.getSystemService(ClipboardManager::class.java)!!.text.toString())
    }

    @Test
    fun phoneNumberDials() {
        // Type 0 carries a phone number in FOCUS_PHONE.
        val screen = open { putExtra("FOCUS_TYPE", 0); putExtra("FOCUS_PHONE", "+4930123456") }
        screen.tap(0)
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Row 0 starts ACTION_DIAL with the number as a tel: URI.
        assertEquals("tel:+4930123456", dial.dataString)
    }
}
