package windowinsets

import android.view.View

/** Applies window insets to a view (its padding) and hands them on. */
interface InsetsListener {
    fun onApplyWindowInsets(container: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}
