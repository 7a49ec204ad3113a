/*
 * Shows ConfirmCancelDialog in a bare AppCompatActivity, with its texts and both callbacks set
 * before it is shown, and then taps confirm. The assertions check the texts bound to the views,
 * that only the confirm callback ran and that the dialog is no longer added.
 */
package app.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared confirm dialog shows its texts, and a tap on a button runs that button's action and closes it. */
@RunWith(RobolectricTestRunner::class)
class ConfirmCancelDialogTest {

    @Test
    fun confirmRunsItsActionAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val dialog = ConfirmCancelDialog().apply {
            setContent("Delete", "Delete this file?")
            setButtonTexts("Keep", "Delete")
            onConfirm = { events.add("confirm") }
            onCancel = { events.add("cancel") }
        }
        dialog.showSafely(activity.supportFragmentManager)
        // The dialog's view and binding exist only after the looper runs the show.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Delete this file?", dialog.binding.tvDesc.text.toString())
        assertEquals("Keep", dialog.binding.btnCancel.text.toString())
        dialog.binding.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping confirm must not also run the cancel callback.
        assertEquals(listOf("confirm"), events)
        assertFalse(dialog.isAdded)
    }
}
