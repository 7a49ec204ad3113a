package app.file.category

import android.animation.ValueAnimator
import app.tabs.SwitchTabActivity2
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity

/**
 * A value animation's frames applied to a screen: kind 0 counts the storage header's percent up, 1 fades
 * the cleaner's background through its colours, 4 slides the tab switcher's bar.
 */
class AnimatedValueListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener
{
	override fun onAnimationUpdate(animation: ValueAnimator)
	{
		val value = animation.animatedValue
		when (kind)
		{
			0 -> (target as FileCategoryViewHolder).binding.percentText.text = "$value"
			1 -> (target as GarbageActivity).binding.root.setBackgroundColor(value as Int)
			4 -> (target as SwitchTabActivity2).binding.rlSwitchTab.y = value as Float
		}
	}
}
