/*
 * Updates the search bar when the field gains or loses focus. While focused, an empty field shows
 * the cancel button and a non-empty one shows the delete button. Without focus both are hidden and
 * the soft keyboard is closed.
 */
package app.bookmark

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import app.core.AdUtils
import app.ui.binding.SearchBarBinding

class SearchFocusListener(
    private val fragment: BookmarkFragment,
    private val editText: AppCompatEditText
) : View.OnFocusChangeListener {
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        (fragment.binding as SearchBarBinding).tvCancel.isVisible =
            hasFocus && editText.text.isNullOrEmpty()
        (fragment.binding as SearchBarBinding).ivDelete.isVisible =
            hasFocus && !editText.text.isNullOrEmpty()
        if (!hasFocus) {
            val ime = AdUtils.getCurrentApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Flag 0 hides the keyboard with no extra conditions.
            ime.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }
}
