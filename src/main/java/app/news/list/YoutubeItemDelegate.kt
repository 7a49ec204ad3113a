/*
 * Creates and binds list rows for news items that may point to YouTube. `createViewHolder`
 * inflates the row and finds seven child views in a fixed order. It wraps five of them, plus the
 * root, in a `ConstraintItemBinding` inside a `ConstraintItemHolder`, and fails if any view is
 * absent. `bindViewHolder` shows the YouTube block only for YouTube news and sends taps to the
 * host's `footerBinder`. It fills the title, and builds a description whose "more" part is
 * coloured and clickable through `LinkClickSpan`.
 */
package app.news.list

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapters.ItemDelegate
import app.news.bean.NewsItem
import app.ui.binding.ConstraintItemBinding
import app.ext.setOnClick
import np.NPFog

class YoutubeItemDelegate(
    val host: NewsAdapter
) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684659), parent, false)
        // Every required child view must be present, otherwise the missing id is reported
        var missingId = 2131362586
        val clYoutube = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
        if (clYoutube != null) {
            missingId = 2131363251
            // The image view only has to exist; it is not passed into the binding.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
                missingId = 2131364156
                val firstText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (firstText != null) {
                    missingId = 2131364166
                    val secondText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (secondText != null) {
                        missingId = 2131364228
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (thirdText != null) {
                            missingId = 2131364290
                            // Same as the image: this view's presence is checked but it is not
                            // stored.
                            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                missingId = 2131364327
                                val divider = ViewBindings.findChildViewById<View>(view, missingId)
                                if (divider != null) {
                                    val binding = ConstraintItemBinding(
                                        view as ConstraintLayout,
                                        clYoutube,
                                        firstText,
                                        secondText,
                                        thirdText,
                                        divider,
                                        1
                                    )
                                    return ConstraintItemHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each step sets `missingId` before its lookup, so this is the first view that came back
        // null. For example, a missing second text view reports the name for 2131364166.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // A holder from another delegate throws `ClassCastException` here. A null item returns
        // without touching the row.
        holder as ConstraintItemHolder
        item as NewsItem?
        if (item == null) return
        holder.binding.run {
            // Null news or a `false` result from `isYoutube` hides the block.
            clYoutube.visibility = if (item.news?.isYoutube() == true) View.VISIBLE else View.GONE
            // The YouTube block and `tvMore` forward the same news. A null `footerBinder` makes
            // both taps do nothing.
            clYoutube.setOnClick { host.footerBinder?.invoke(item.news) }
            tvMore.setOnClick { host.footerBinder?.invoke(item.news) }
            val content = item.news?.content
            val desc = host.getContext().getString(NPFog.d(2103060734))
            val more = host.getContext().getString(NPFog.d(2103060733))
            val spannable = SpannableString(desc)
            // If the "more" text is not in the description, both spans are skipped and the
            // description stays plain. With description "Read more" and more "more", the span
            // covers 5 to 9.
            val startIndex = desc.indexOf(more)
            if (startIndex >= 0) {
                val endIndex = startIndex + more.length
                spannable.setSpan(
                    ForegroundColorSpan(
                        host.getContext().getColor(NPFog.d(2102274869))
                    ),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    LinkClickSpan(host, item),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The title shows the news content, which is empty when news or content is null.
            tvTitle.text = content
            tvDescription.run {
                text = spannable
                // Without this movement method, taps would not reach the `LinkClickSpan`.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
