package app.player.ui

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The short video's menu sheet: a tapped row's id goes to [actionDetail], then the sheet closes. */
class ActionSheet : BottomSheetDialogFragment() {
    var actionDetail: ((Any?) -> Unit)? = null

    val onAction: ((Any?) -> Unit)?
        get() = actionDetail

    fun show(manager: FragmentManager) = show(manager, "ActionSheet")

    fun hide() = dismissSheet()

    fun dismissSheet() = dismissAllowingStateLoss()
}
