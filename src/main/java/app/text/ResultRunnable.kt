package app.text

import androidx.core.provider.FontsContractCompat

/** Reports a failed font request to its callback; kind 2 is the failure report. */
class ResultRunnable(private val target: FontsContractCompat.FontRequestCallback, private val code: Int, private val kind: Int) : Runnable
{
	override fun run()
	{
		target.onTypefaceRequestFailed(code)
	}
}
