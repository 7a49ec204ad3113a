/*
 * Shows short text tips, the URL prefixes or domain suffixes chosen by SearchInputListener, as
 * rows in the hint list. backgroundRes must be set before rows are created, because TipViewHolder
 * applies it only once at construction. Clicks on a tip go to the assigned listener.
 */
package app.search2

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.TitleBarBinding
import app.ui.popup.InflaterUtils
import app.ui.view.ViewInflater
import app.ui.adapter.ItemClickListener
import com.peldevo.web.smart.browser.R

class TipAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Read only when a holder is created, so changing it later does not restyle existing rows. The
     * default 0 clears the title background.
     */
    var backgroundRes: Int = 0

    /** Told of a tip's click (the search screen inserts the tip's text). */
    var listener: ItemClickListener? = null
        set(value) {
            field = value
            // Assigning also registers the listener with the base adapter, replacing any earlier
            // handler.
            setOnItemClickListener(value)
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val child = ViewInflater.inflate(parent, R.layout.item_tip, parent, false)
        val title = InflaterUtils.findChildViewById(R.id.title, child) as TextView?
        if (title == null) {
            // Fails fast when item_tip has no R.id.title, and names the missing resource.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    child.getResources().getResourceName(R.id.title)
                )
            )
        }
        val binding = TitleBarBinding(child as LinearLayout, title, 1)
        return TipViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null or non-string item returns early, so the row keeps its earlier text.
        val text = item as String? ?: return
        (holder as TipViewHolder).binding.title.setText(text)
    }
}
