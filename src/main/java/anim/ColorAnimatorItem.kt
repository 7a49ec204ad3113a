package anim

import android.animation.ValueAnimator

/** A state list animator's entry: the view states it answers and the animator it runs. */
class ColorAnimatorItem(private val kind: Int, @JvmField val states: IntArray, @JvmField val animator: ValueAnimator)
