/*
 * Shows search suggestions as rows, with the first case-sensitive match of the typed query in bold
 * blue. onCreateViewHolder inflates a row and wraps its title in a TitleBarBinding held by a
 * RecommendViewHolder, which keeps a reference back to this adapter. onBindViewHolder follows that
 * reference to the activity's pendingQuery, so the activity must update pendingQuery before the
 * list is rebound for the highlight to match the current text. Row clicks go to whatever listener
 * is assigned.
 */
package app.search2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AdUtils
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.TitleBarBinding
import androidx.core.content.ContextCompat
import app.ui.popup.InflaterUtils
import app.ui.adapter.ItemClickListener
import com.peldevo.web.smart.browser.R
import np.NPFog

class RecommendAdapter(
    val activity: SearchActivity2,
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /** Told of a suggestion's click. */
    var listener: ItemClickListener? = null
        set(value) {
            field = value
            // Assigning the listener also registers it with the base adapter, so a new assignment
            // replaces the previous click handler.
            setOnItemClickListener(value)
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val child = LayoutInflater.from(context).inflate(NPFog.d(2101684652), parent, false)
        val title = InflaterUtils.findChildViewById(R.id.title, child) as TextView?
        if (title == null) {
            // Fails fast when the inflated layout has no R.id.title, and names the missing
            // resource in the message.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    child.getResources().getResourceName(R.id.title)
                )
            )
        }
        val binding = TitleBarBinding(child as LinearLayout, title, 0)
        return RecommendViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A null or non-string item returns early, so a recycled row keeps whatever text it showed
        // before.
        val text = item as String? ?: return
        val binding = (holder as RecommendViewHolder).binding
        val query = holder.adapter.activity.pendingQuery
        val builder = SpannableStringBuilder(text)
        // Highlight the typed query inside the suggestion
        val idx = builder.indexOf(query, 0, false)
        if (idx >= 0) {
            // Example: query "cat" in "concatenate" gives idx 3 and spanEnd 6, which is at most
            // 11, so characters 3 to 5 get both spans.
            val spanEnd = query.length + idx
            if (spanEnd <= text.length) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    idx,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour is looked up through the application context on every bind.
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            AdUtils.getCurrentApplication(),
                            R.color.blue_1677ff
                        )
                    ),
                    idx,
                    spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // The SpannableStringBuilder is passed as is, so the bold and colour spans reach the
        // TextView.
        binding.title.setText(builder)
    }
}
