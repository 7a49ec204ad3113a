package app.player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.adapters.ActionDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peldevo.web.smart.browser.R

/**
 * The short video's menu sheet (MediaClickHandler kind 0): report, or not interested. A tap on a row goes
 * through ActionDispatcher kind 8, which tells [onAction] the row's id and hides the sheet.
 */
class ActionSheet : BottomSheetDialogFragment() {
    var onAction: ((Any?) -> Unit)? = null

    /** [onAction] under the name the item's click handler sets. */
    var actionDetail: ((Any?) -> Unit)?
        get() = onAction
        set(value) {
            onAction = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_short_action, container, false)
        for (id in intArrayOf(R.id.tv_report, R.id.tv_not_interested)) {
            val row = view.findViewById<LinearLayout>(id)
            row!!.setOnClickListener { ActionDispatcher(8, this, row).invoke(it) }
        }
        return view
    }

    fun show(manager: FragmentManager) = show(manager, "ActionSheet")

    fun hide() = dismissAllowingStateLoss()
}
