/*
 * Checks that NotificationColors fills in the text colour it is not given from the one it is
 * given, and reports false when it gets neither view. A white title must yield a content colour of
 * -0x666667, and a near-black text must yield a title colour of -0x1000000.
 */
package app.notification.color

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationColorsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun text(color: Int) = TextView(context).apply { setTextColor(color) }

    @Test
    fun aMissingColourIsDerivedFromTheOneFound() {
        val lightTitle = NotificationColors(context)
        assertTrue(lightTitle.updateColors(text(0xFFFFFFFF.toInt()), null))
        assertEquals(-0x666667, lightTitle.contentTextColor)

        val darkText = NotificationColors(context)
        assertTrue(darkText.updateColors(null, text(0xFF202020.toInt())))
        assertEquals(-0x1000000, darkText.contentTitleColor)

        assertFalse(NotificationColors(context).updateColors(null, null))
    }
}
