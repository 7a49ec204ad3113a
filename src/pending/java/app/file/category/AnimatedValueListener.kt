package app.file.category

import android.animation.ValueAnimator

/** The storage header's used-percent count-up (kind 0): each animated value is shown as the percent text. */
class AnimatedValueListener(private val holder: FileCategoryViewHolder, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.binding.percentText.text = "${animation.animatedValue}"
    }
}
