package app.adapters

import android.text.TextWatcher
import android.widget.EditText

/** An emoji-aware field and the watcher set on it. */
class EditTextEmojiHelper
{
	@JvmField
	var editText: EditText? = null

	@JvmField
	var textWatcher: TextWatcher? = null
}
