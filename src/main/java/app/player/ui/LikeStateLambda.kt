/*
 * Maps LiveData values from a ShortVideoHolder's item onto its like controls, chosen by caseId: 0
 * takes the liked state and swaps the static icon for the Lottie view, 1 plays the like animation,
 * and any other case writes the like count label.
 */
package app.player.ui

import app.ui.binding.ItemLikeBinding

class LikeStateLambda(
    @JvmField val owner: ShortVideoHolder,
    @JvmField val caseId: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (caseId) {
        0 -> {
            val liked = p1 as Boolean?
            val view = owner
            val linearLayout = (view.binding as ItemLikeBinding).ivLike
            // Null counts as not liked: the plain icon is GONE (8) only for true and VISIBLE (0)
            // otherwise.
            linearLayout.visibility = if (liked != true) 0 else 8
            val itemBinding = view.binding as ItemLikeBinding
            itemBinding.lottieLike.visibility = if (liked == true) 0 else 4
            val flag = liked == true
            val lottieColorState = itemBinding.lottieLike
            if (flag) {
                lottieColorState.visibility = 0
                // Progress 1.0 shows the finished frame, so a like already in place appears
                // without playing the animation.
                lottieColorState.progress = 1.0f
            } else {
                lottieColorState.visibility = 4
            }
            Unit
        }
        1 -> {
            // Only true starts playback; false leaves the Lottie frame as case 0 set it.
            if (p1 as Boolean) {
                val view = owner
                val itemBinding = view.binding as ItemLikeBinding
                itemBinding.lottieLike.playAnimation()
            }
            Unit
        }
        else -> {
            val label = p1 as String?
            val view = owner
            val itemBinding = view.binding as ItemLikeBinding
            val textView = itemBinding.tvLikeCount
            textView.setText(label)
            Unit
        }
    }
}
