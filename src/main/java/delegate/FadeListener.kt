package delegate

import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/** Listens to an action mode view's fade. */
class FadeListener(@JvmField val owner: Any?, @JvmField val kind: Int) : ViewPropertyAnimatorListenerAdapter()
