package app.textfield

import com.google.android.material.textfield.TextInputLayout

/**
 * Material's end-icon helper of a TextInputLayout (a library internal with no public class), with
 * only what the search watcher's kind 6 calls: the end icon shows while the field has text.
 */
class SuffixHelper(@JvmField val textInputLayout: TextInputLayout) {
    fun updateEndIcon(show: Boolean) {
        textInputLayout.isEndIconVisible = show
    }

    companion object {
        @JvmStatic
        fun shouldShowEndIcon(helper: SuffixHelper): Boolean =
            helper.textInputLayout.editText?.text?.isNotEmpty() == true
    }
}
