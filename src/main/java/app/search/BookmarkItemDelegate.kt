/*
 * Inflates a bookmark row, checks that its required child views exist, and wraps them in an
 * ItemRecommendBinding held by a BookmarkViewHolder. Binding reads a WebHistory entry. Its
 * language text becomes the title, and its query resolves a label through BitmapUtils. The favicon
 * view then receives that label, the icon URL, a one-character fallback and a theme, where -1
 * stands for the folder icon from BookmarkFolderUtils.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory
import app.adapters.ViewConfig
import app.billing.BitmapUtils
import app.bookmark.BookmarkFolderUtils
import app.core.AppContext
import app.adapters.ItemDelegate
import app.ui.binding.ItemRecommendBinding
import android.view.View
import androidx.viewbinding.ViewBindings
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView
import np.NPFog

class BookmarkItemDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684808), parent, false)
        // missingId is advanced just before each lookup, so when a child is absent the exception
        // names the first view that was not found.
        var missingId = 2131363194
        if ((ViewBindings.findChildViewById<View>(view, 2131363194) as AppCompatImageView?) != null) {
            missingId = 2131363229
            val iconView = ViewBindings.findChildViewById<View>(view, 2131363229) as RandomImageView?
            if (iconView != null) {
                missingId = 2131364083
                val titleView = ViewBindings.findChildViewById<View>(view, 2131364083) as TextView?
                if (titleView != null) {
                    missingId = 2131364310
                    val lineView = ViewBindings.findChildViewById<View>(view, 2131364310)
                    if (lineView != null) {
                        val binding = ItemRecommendBinding(view as ConstraintLayout, iconView, titleView, lineView, 1)
                        return BookmarkViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: Any?) {
        val vh = holder as BookmarkViewHolder
        val entry = data as WebHistory? ?: return
        val binding = vh.binding
        val language = entry.language
        // Titles longer than 255 characters are cut to their first 255; a null or empty value
        // shows a single space instead.
        if (!language.isNullOrEmpty()) {
            (binding.titleView as TextView).text = language.take(255)
        } else {
            (binding.titleView as TextView).text = " "
        }
        val iconUrl = entry.iconUrl
        val title = entry.query
        val pinnedBookmark: ViewConfig? = BitmapUtils.findConfig(title)
        // A configured label for the query wins; otherwise BitmapUtils derives a default label
        // from the query itself.
        val bookmarkTitle = pinnedBookmark?.label ?: BitmapUtils.defaultLabel(title)
        var fallback: String? = entry.searchEngine
        // An empty searchEngine counts as missing. Example: searchEngine "" and language "News"
        // give fallback "N"; when both are empty the fallback is " ".
        if (entry.searchEngine.isEmpty()) fallback = null
        // Without a stored letter, the first character of the title is shown
        fallback = fallback ?: if (entry.language.isNotEmpty()) {
            entry.language.first().toString()
        } else null
        fallback = fallback ?: " "
        (binding.iconView as RandomImageView).enableFavicon = true
        var theme = entry.theme
        // -1 marks an entry without its own theme, which then takes the folder icon resolved for
        // the current app context.
        if (theme == -1) {
            theme = BookmarkFolderUtils.getFolderIcon(AppContext.current())
        }
        (binding.iconView as RandomImageView).loadFavicon(theme, bookmarkTitle, iconUrl, fallback)
    }
}
