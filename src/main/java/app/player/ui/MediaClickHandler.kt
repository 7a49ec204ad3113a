/*
 * Dispatches clicks and intent callbacks for one short item; kind decides what the argument is
 * cast to and what is done with it. Kind 0 opens an action sheet whose own callback is a kind-4
 * handler for the same item, so those two kinds work as a pair.
 */
package app.player.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.App
import app.analytics3.Analytics

/**
 * Click and intent callbacks bound to a short item; [kind] selects the action.
 */
class MediaClickHandler(
    val item: ShortItemState,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as View
                // Only the first open activity for which c_2.x returns true is used; if none
                // qualifies or it is not a FragmentActivity, nothing is logged or shown.
                val activity = App.instance.listOpenActivities()
                    .firstOrNull { com.bumptech.glide.c_2.x(it as Activity) } as? FragmentActivity
                activity?.let {
                    Analytics.logEvent2("short_menu_click")
                    ActionSheet().apply {
                        actionDetail = MediaClickHandler(item, 4)
                    }.show(it.supportFragmentManager)
                }
            }
            1 -> {
                p1 as Intent
                p1.putExtra("media_id", item.entity.mediaId)
            }
            2 -> {
                p1 as View
                item.toggleLike()
            }
            3 -> {
                p1 as View
                item.toggleLike()
            }
            else -> {
                // Reached for kind 4 and any other unlisted kind; the Int is only cast, and
                // nothing is posted when the item has no parent.
                p1 as Int
                item.parent?.let { it.eventState.postValue(Unit) }
            }
        }
    }
}
