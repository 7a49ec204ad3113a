package app.widget

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat

/** A posted callback; kind 18 hands a retrieved typeface to its font request callback. */
class ActionRunnable(private val kind: Int, private val target: Any?, private val value: Any?) : Runnable
{
	override fun run()
	{
		when (kind)
		{
			18 -> (target as FontsContractCompat.FontRequestCallback).onTypefaceRetrieved(value as Typeface)
		}
	}
}
