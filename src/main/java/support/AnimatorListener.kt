package support

import android.animation.AnimatorListenerAdapter

/** The animator listener of a state list animator (owner, kind 5). */
class AnimatorListener(private val owner: Any, private val kind: Int) : AnimatorListenerAdapter()
