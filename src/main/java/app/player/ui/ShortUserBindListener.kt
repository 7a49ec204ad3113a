/*
 * Asks the activity's view model for more videos whenever an item near the end of the list is
 * bound.
 */
package app.player.ui

import androidx.recyclerview.widget.RecyclerView
import com.peldevo.web.smart.browser.ui.video.ShortUserActivity
import java.io.Serializable
import app.ui.BindListener
import ui.grid.BaseViewHolder

class ShortUserBindListener(
    @JvmField val activity: ShortUserActivity
) : BindListener {
    override fun onBind(adapter: Any?, holder: Any?, position: Serializable?): Any {
        adapter as RecyclerView.Adapter<*>
        holder as BaseViewHolder
        val index = position as Int
        val act = activity
        // 接近列表末尾时加载更多
        if (index >= act.adapter.itemCount - 4) {
            act.viewModel.loadVideo()
        }
        return Unit
    }
}
