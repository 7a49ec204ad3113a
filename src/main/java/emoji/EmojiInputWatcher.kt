package emoji

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The text watcher an emoji-aware field gets. The emoji library (emoji2) is not on the class path, so
 * there is no emoji processing to run on a change: the text stays as typed.
 */
class EmojiInputWatcher(@JvmField val editText: EditText) : TextWatcher
{
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
	{
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
	{
	}

	override fun afterTextChanged(s: Editable?)
	{
	}
}
