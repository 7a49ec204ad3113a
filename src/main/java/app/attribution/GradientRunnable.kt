package app.attribution

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldevo.web.smart.browser.file.GesturePlayerView

/** A posted view task; `kind` picks the job: 10 clears the gesture player's indicator, 27 fits a bottom sheet's peek height to its content. */
class GradientRunnable(private val view: View, private val kind: Int) : Runnable
{
	override fun run()
	{
		when (kind)
		{
			10 -> (view as GesturePlayerView).setCustomErrorMessage(null)
			27 -> BottomSheetBehavior.from(view.parent as View).peekHeight = view.measuredHeight
		}
	}
}
