package app.bookmark

import android.text.InputFilter
import android.text.Spanned

/** A folder name's input filter: the name stays on one line, so line breaks are dropped. */
class FolderNameFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        return if (part.contains('\n')) part.toString().replace("\n", "") else null
    }
}
