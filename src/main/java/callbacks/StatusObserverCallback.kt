package callbacks

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.adapters.News
import app.ui.binding.ItemBinding2
import com.bumptech.glide.Glide

/**
 * Observes the news list's top entry (the category's status, a today-in-history News) and shows it
 * in the card at the top of the list ([footer]): its date, headline and picture; without one the card
 * is hidden.
 */
class StatusObserverCallback(
    private val kind: Int,
    private val footer: ItemBinding2,
    private val fragment: Fragment,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val news = value as News?
        footer.root.isVisible = news != null
        if (news == null) return
        footer.tvTime.text = news.date
        footer.tvContent.text = news.headline
        Glide.with(footer.ivPic).load(news.displayImage).into(footer.ivPic)
    }
}
