package app.text

import android.text.Spannable

/** The text spans are added to. */
class SpannableHolder(@JvmField val spannable: Spannable)
{
	fun setSpan(span: Any, start: Int, end: Int, flags: Int) = spannable.setSpan(span, start, end, flags)

	override fun toString(): String = spannable.toString()
}
