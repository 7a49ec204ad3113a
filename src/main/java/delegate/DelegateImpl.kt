package delegate

import android.view.View
import android.view.ViewGroup
import android.view.Window
import viewcompat.PropertyAnimator

/** An AppCompat delegate's action-mode state: its popup and the task that shows it, the mode's view and fade, and its sub-decor. */
open class DelegateImpl(@JvmField val window: Window, @JvmField val subDecor: ViewGroup)
{
	@JvmField var popup: Any? = null
	@JvmField var showPopupRunnable: Runnable? = null
	@JvmField var contextView: View? = null
	@JvmField var fadeAnimator: PropertyAnimator? = null
	@JvmField var actionMode: Any? = null

	open fun refreshBackCallback()
	{
	}
}
