/*
 * Inflates a date row, checks its text and divider children, and binds a WebHistory entry whose
 * position is used as a millisecond timestamp. The timestamp is shown as a relative date formatted
 * with the host BillingCallback's context. When no relative text comes back, it is shown as
 * yyyy-MM-dd instead. The divider shows on every row except the first adapter position.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory
import app.billing.AppHelper
import app.adapters.ItemDelegate
import app.ui.binding.ItemStorageBinding
import androidx.viewbinding.ViewBindings
import app.util.DateFormats
import java.util.Date
import np.NPFog

class DateItemDelegate(val host: BillingCallback) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(NPFog.d(2101684807), parent, false)
        // As in the bookmark row, missingId tracks the lookup in progress, so the thrown message
        // names the first missing child.
        var missingId = 2131364256
        val dateView = ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?
        if (dateView != null) {
            missingId = 2131364318
            val lineView = ViewBindings.findChildViewById<View>(view, 2131364318)
            if (lineView != null) {
                val binding = ItemStorageBinding(view as LinearLayout, dateView, lineView, 2)
                return DateViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, type: Int, data: Any?) {
        val vh = holder as DateViewHolder
        val entry = data as WebHistory? ?: return
        val binding = vh.binding
        // Only positive timestamps are formatted; for zero or negative ones the text view is not
        // written.
        if (entry.position > 0L) {
            val relativeDate = AppHelper.formatRelativeDate(entry.position, host.formatContext())
            if (relativeDate.isNullOrEmpty()) {
                // fall back to absolute date format
                val formatted = DateFormats.safeDateFormat("yyyy-MM-dd")
                    .format(Date(entry.position))
                if (!formatted.isNullOrEmpty()) {
                    binding.textView.setText(formatted)
                }
            } else {
                binding.textView.setText(relativeDate)
            }
        }
        // Example: adapter position 0, or NO_POSITION (-1), hides the line; position 1 and later
        // show it.
        binding.vLine.visibility = if (vh.bindingAdapterPosition > 0) View.VISIBLE else View.GONE
    }
}
