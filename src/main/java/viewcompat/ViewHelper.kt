package viewcompat

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/** ViewCompat's animator and insets requests, and the views' tags it keeps. */
typealias PropertyAnimator = ViewPropertyAnimatorCompat

object ViewHelper
{
	@JvmField
	val viewTags = WeakHashMap<Any?, Any?>()

	@JvmStatic
	fun animate(view: View?): ViewPropertyAnimatorCompat = ViewCompat.animate(view!!)
}

object ViewInsets
{
	@JvmStatic
	fun requestApplyInsets(view: View?)
	{
		if (view != null) ViewCompat.requestApplyInsets(view)
	}
}
