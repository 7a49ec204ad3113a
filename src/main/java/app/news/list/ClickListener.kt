/*
 * Tap handler for a NewsItem row: every index, 0 included, passes item.news to the owner's
 * adConfig, and a null adConfig makes the tap do nothing.
 */
package app.news.list

import app.news.bean.NewsItem
import android.view.View

class ClickListener(
    val owner: NewsAdapter,
    val item: NewsItem,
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
