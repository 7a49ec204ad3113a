package cue

import android.graphics.Bitmap
import androidx.media3.common.text.Cue

/** Builds a cue from its text or bitmap over the settings it was given. */
class CueBuilder(private val builder: Cue.Builder = Cue.Builder())
{
	var text: CharSequence? = null
	var bitmap: Bitmap? = null

	fun build(): TextCue
	{
		text?.let { builder.setText(it) }
		bitmap?.let { builder.setBitmap(it) }
		return builder.build()
	}
}
