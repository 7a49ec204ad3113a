/*
 * Supplies a static text row. Its view comes from TextItemBinding.inflate and is wrapped in an
 * IconScanResult holder, and binding leaves it unchanged for every position.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.news.bean.NewsItem
import app.ui.adapter.ItemDelegate
import app.ui.binding.TextItemBinding

class TextItemDelegate : ItemDelegate<NewsItem, IconScanResult> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): IconScanResult {
        val inflater = LayoutInflater.from(context)
        return IconScanResult(TextItemBinding.inflate(inflater, parent).root)
    }

    override fun onBindViewHolder(
        holder: IconScanResult,
        position: Int,
        item: NewsItem?,
    ) = Unit
}
