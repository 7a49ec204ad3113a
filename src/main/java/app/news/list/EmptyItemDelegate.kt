/*
 * Supplies a static row for the news list. It inflates a layout into a SniffContinuation holder
 * and binds nothing, so every position using this delegate looks the same.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.bean.NewsItem
import app.ui.adapter.ItemDelegate
import app.ui.binding.TextItemBinding
import np.NPFog

class EmptyItemDelegate : ItemDelegate<NewsItem, SniffContinuation> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): SniffContinuation {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(NPFog.d(2101684660), parent, false)
            ?: throw NullPointerException("rootView")
        TextItemBinding(view, 1)
        return SniffContinuation(view)
    }

    /**
     * Nothing here depends on the item or the position.
     */
    override fun onBindViewHolder(
        holder: SniffContinuation,
        position: Int,
        item: NewsItem?,
    ) = Unit
}
