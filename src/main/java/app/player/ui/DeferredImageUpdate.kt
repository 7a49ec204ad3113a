/*
 * Runs one of two deferred jobs when posted as a Runnable, chosen by kind. Each constructor fills
 * the same four Any?-typed fields, so what a field holds depends on which constructor built the
 * object, and run casts the fields back to the types that constructor took. Kind 0 sizes a target
 * image to its container's height and loads a URL into it with Glide. Kind 1 closes a menu entry's
 * menu and then opens the chosen item's submenu.
 */
package app.player.ui

import com.peldevo.web.smart.browser.R

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.ads3.CallbackDispatcher
import app.download.list.GlideImageListener
import menu.ActionItem
import menu.ActionMenu
import menu.MenuEntry
import menu.MenuPopup

/**
 * Deferred work run as a [Runnable]: sizing a cover image to the height of its container,
 * or closing a menu and opening an item's submenu.
 */
class DeferredImageUpdate : Runnable {
    /**
     * Set to 0 by the image constructor and to 1 by both menu constructors; run treats any value
     * other than 0 as the menu case.
     */
    val kind: Int
    val view: Any?
    val image: Any?
    val ratio: Any?
    val url: Any?

    constructor(
        container: AppCompatImageView,
        target: AppCompatImageView,
        ratio: Float?,
        url: String
    ) {
        kind = 0
        this.view = container
        this.image = target
        this.ratio = ratio
        this.url = url
    }

    constructor(
        url: CallbackDispatcher,
        view: MenuEntry?,
        image: ActionItem,
        ratio: ActionMenu
    ) {
        kind = 1
        this.url = url
        this.view = view
        this.image = image
        this.ratio = ratio
    }

    /** Kind 1 as the cascading popup's hover handler posts it, with the popup's menu types under their R8 names. */
    constructor(
        url: CallbackDispatcher,
        view: m.e_2?,
        image: m.n_2?,
        ratio: m.l_2?
    ) {
        kind = 1
        this.url = url
        this.view = view
        this.image = image
        this.ratio = ratio
    }

    override fun run() {
        when (kind) {
            0 -> {
                val target = image as AppCompatImageView
                val container = view as AppCompatImageView
                val params = target.layoutParams as ViewGroup.MarginLayoutParams
                val ratio = this.ratio as Float
                // Width follows the container's current height, so this only works once layout has
                // happened; with height 800 and ratio 0.75 the target becomes 600 wide and 800
                // high.
                params.width = (container.height * ratio).toInt()
                params.height = container.height
                try {
                    // Any failure while building or starting the Glide request is swallowed, so
                    // the size below is still applied.
                    com.bumptech.glide.Glide.with(target)
                        .load(url as String)
                        .placeholder(R.drawable.app_icon)
                        .error(R.drawable.app_icon)
                        .listener(GlideImageListener(target, 7))
                        .into(target)
                } catch (ignored: Throwable) {
                }
                // Reassigning the params object makes the view request a layout with the new width
                // and height.
                target.layoutParams = params
            }
            else -> {
                val itemView = view as MenuEntry?
                if (itemView != null) {
                    // The popup's closing flag is true only while the close call runs, and is
                    // cleared right after.
                    val callback = url as CallbackDispatcher
                    (callback.target as MenuPopup).closing = true
                    itemView.menu.close(false)
                    (callback.target as MenuPopup).closing = false
                }
                val item = image as ActionItem
                // A submenu is opened only for an item that is enabled and has one; otherwise
                // nothing happens beyond the close above.
                if (item.isEnabled) {
                    if (item.hasSubMenu()) {
                        (ratio as ActionMenu).performAction(item, null, 4)
                    }
                }
            }
        }
    }
}
