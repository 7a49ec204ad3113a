package app.news.list

import android.view.View
import items.ImageNewsItem

/**
 * Both index branches call owner.adConfig with item.news. Nothing happens when adConfig is null.
 */
class ClickListener(
    val owner: NewsAdapter,
    val item: ImageNewsItem,
    val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> owner.adConfig?.invoke(item.news)

            else -> {
                owner.adConfig?.invoke(item.news)
            }
        }
    }
}
