/*
 * Dispatches clicks on the news detail screen by the index fixed at construction: reload, back,
 * the back-ad path with true or false, or the more-options popup.
 */
package app.history

import android.view.View
import app.ui.binding.NewsDetailBinding
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity
import np.NPFog

class NewsDetailClickHandler(
    val activity: NewsDetailActivity,
    val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> activity.loadNews()
            1 -> activity.onBackPressed()
            2 -> activity.showBackAdOrFinish(true)
            3 -> {
                val list = ArrayList<String>()
                // The popup shows a single entry, the string resolved through NPFog.d.
                val string = activity.getString(NPFog.d(2103060639))
                list.add(string)
                val popup = MorePopupWindow(activity, list)
                // The listener receives the same list instance that the popup displays, with index
                // 0, and is attached before the popup is shown.
                popup.onItemClick = MoreMenuClickListener(popup, list, activity, 0)
                val anchor = (activity.binding as NewsDetailBinding).ivTitleMore
                val location = IntArray(2)
                // location[1] is the anchor's top edge in screen pixels; e.g. on a 2000 px tall
                // display a top at 1200 opens above, and a top at 800 opens as a drop-down.
                anchor.getLocationOnScreen(location)
                // Open the menu above the anchor when it sits in the lower half of the screen
                if (location[1] > activity.resources.displayMetrics.heightPixels / 2) {
                    popup.showAbove(anchor)
                } else {
                    popup.showAsDropDown(anchor)
                }
                // The shown popup is kept on the activity after this handler returns.
                activity.morePopup = popup
            }
            else -> activity.showBackAdOrFinish(false)
        }
    }
}
