package app.click

import android.view.View
import app.view.click

/** Click helpers under the name the web tab's download button uses. */
object ClickUtils {
    /** Runs the action on a click of the view, dropping taps within 500 ms of the last one (View.click). */
    @JvmStatic
    fun setOnSingleClick(view: View, action: (View) -> Any?) = view.click(action)
}
