/*
 * Routes ShortUserActivity events to the activity, chosen by caseId. The inputs are view clicks
 * for back and retry, a back callback, a new item list for the adapter, and booleans for the
 * refresh spinner and the no-network panel. Every case returns Unit.
 */
package app.player.ui

import android.view.View
import app.ui.binding.ActivityShortUserBinding
import back.BackAction
import callbacks.BackCallback
import com.peldevo.web.smart.browser.ui.video.ShortUserActivity

class ShortUserActivityLambda(
    @JvmField val activity: ShortUserActivity,
    @JvmField val caseId: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val act = activity
        when (caseId) {
            0 -> {
                p1 as View
                act.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val callback = p1 as BackCallback
                act.handleBack(BackAction(7, callback, act))
            }
            2 -> {
                val list = p1 as List<Nothing>?
                act.adapter.submitList(list)
            }
            3 -> {
                p1 as View
                val viewModel = act.viewModel
                // Clearing both paging fields before load makes the reload start without the
                // previous page position.
                viewModel.pageCursor = null
                viewModel.pageContext = null
                viewModel.load()
            }
            4 -> {
                val value = p1 as Boolean
                (act.binding as ActivityShortUserBinding).layoutRefresh.setRefreshing(value)
            }
            else -> {
                val value = p1 as Boolean
                val llNoNetwork = (act.binding as ActivityShortUserBinding).layoutError.root
                // The error panel is VISIBLE (0) when value is true and GONE (8) otherwise.
                llNoNetwork.visibility = if (value) 0 else 8
            }
        }
        return Unit
    }
}
