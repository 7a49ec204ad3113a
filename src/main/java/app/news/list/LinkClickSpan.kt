/*
 * Clickable text span that passes the item's news to the host's `footerBinder`, if set.
 */
package app.news.list

import com.peldevo.web.smart.browser.R

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.news.bean.NewsItem

class LinkClickSpan(
    val host: NewsAdapter,
    val item: NewsItem
) : ClickableSpan() {
    override fun onClick(widget: View) {
        host.footerBinder?.invoke(item.news)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base style is applied first, then the underline is removed and the colour replaced
        // with `inkPrimary`.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(host.getContext(), R.color.inkPrimary)
    }
}
