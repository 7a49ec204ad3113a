package app.ui.adapter

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/** A click on a list row: the adapter, the row's view and its position. */
interface ItemClickListener : BaseQuickAdapter.OnItemClickListener<Any> {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) = onItemClick(adapter, view, position)
}
