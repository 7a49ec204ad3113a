package app.tabs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tabs2.TabItem
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.R
import java.io.File

/**
 * The tab switcher's list. It shows the activity's tabItems list itself (removeTab edits it in
 * place): row 0 is the placeholder row (TabItem -4, index -1) and draws nothing; every other row
 * shows a tab's title and thumbnail with a close button. A tap opens the tab in the shown mode.
 */
class TabAdapter(private val activity: SwitchTabActivity2) : RecyclerView.Adapter<TabAdapter.Holder>() {

    private var items: List<TabItem> = emptyList()

    /** The row being dragged or opened; cleared when a row is removed. */
    var selectedPosition: Int? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.tv_title)
        val thumb: ImageView? = view.findViewById(R.id.iv_thumb)
        val close: View? = view.findViewById(R.id.iv_close)
    }

    fun submitList(list: List<TabItem>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].id == -4) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        if (viewType == 0) return Holder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) })
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_switch_tab, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tab = items[position]
        if (tab.id == -4) return
        holder.title?.text = tab.title
        holder.thumb?.let { thumb ->
            thumb.layoutParams.height = activity.itemHeight
            val bitmap = thumbnailOf(tab)
            if (bitmap != null) thumb.setImageBitmap(bitmap) else thumb.setImageResource(R.drawable.home_thumb_default_tab2)
        }
        holder.close?.setOnClickListener { activity.removeTab(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener { openTab(holder.bindingAdapterPosition) }
    }

    /** Private tabs keep their thumbnail in memory; normal tabs read it from its file, decoded once per path. */
    private fun thumbnailOf(tab: TabItem): Bitmap? {
        if (activity.shouldUsePrivateMode) return tab.thumbnail ?: activity.defaultBitmap
        val file = File(tab.thumbnailPath())
        if (!file.exists()) return activity.defaultBitmap
        return activity.bitmapCache[file.absolutePath]
            ?: BitmapFactory.decodeFile(file.absolutePath).also { activity.bitmapCache[file.absolutePath] = it }
    }

    private fun openTab(position: Int) {
        if (position < 0 || position >= activity.itemIndexes.size) return
        val index = activity.itemIndexes[position]
        if (index < 0) return
        selectedPosition = position
        val mode = activity.shouldUsePrivateMode
        if (mode != TabManager.privateMode) TabManager.setPrivateMode(mode)
        activity.wantsPrivateMode = mode
        TabManager.selectTab(index, null)
        activity.finishAfterTransition()
    }
}
