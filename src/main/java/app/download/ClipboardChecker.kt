/*
 * Runs a clipboard check as a suspending step. It sets CallbackWrapper.active to true. When the
 * current activity is neither StartActivity nor MainActivity, it waits delayMillis and compares
 * the clipboard text with a value stored in Prefs. If the two differ and ClipboardHistory has
 * matches for that text, the history is cleared. The check ends by reading the first item of the
 * system primary clip.
 */
package app.download

import android.content.ClipboardManager
import android.content.Context
import app.billing.AppHelper
import app.billing.Prefs
import app.util.ClipboardHistory
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.ui.main.MainActivity
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.delay

class ClipboardChecker(private val delayMillis: Long) {

    suspend fun check() {
        val isClip = CallbackWrapper.active
        // The flag is set before any delay, so it is already true while this coroutine is
        // suspended.
        CallbackWrapper.active = true

        val current = BaseApplication.currentActivity
        if (current !is StartActivity && current !is MainActivity) {
            delay(delayMillis)
            val clipboardText = AppHelper.getClipboardText()
            val str1 = clipboardText?.toString()
            // A string template turns a null clipboard into the text "null", so that is what gets
            // compared with the stored value.
            val clipBoard = "${AppHelper.getClipboardText()}"
            val lastClipBoard = Prefs.getString("WQigHaQbHk", null)
            if (lastClipBoard != clipBoard) {
                val matches = ClipboardHistory.findAll(str1)
                if (matches.isNotEmpty())
                    ClipboardHistory.clear()
            }
        }
        val service = BaseApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // This is null when there is no primary clip, the clip is null or it has no items;
        // otherwise it is the first item's text.
        val clipText = if (!service.hasPrimaryClip()) null else {
            val data = service.primaryClip
            if (data == null) null
            else if (data.itemCount <= 0) null
            else data.getItemAt(0).text
        }
        clipText.toString()
    }
}
