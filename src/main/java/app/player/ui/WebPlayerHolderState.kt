package app.player.ui

import androidx.viewbinding.ViewBinding

/** A web-played row's states, under the names the page bridge uses. */
val VideoPlayerHolder.playWhenReady get() = playing
val VideoPlayerHolder.coverVisible get() = showCover
val VideoPlayerHolder.idleState get() = paused
val VideoPlayerHolder.viewBinding: ViewBinding get() = binding

/** While set, the cover stays up until the page reports that it plays. */
var VideoPlayerHolder.waitingForPlay: Boolean
    get() = isReady
    set(value) { isReady = value }

/** The activities that are open now, oldest first. */
fun com.peldevo.web.smart.browser.BaseApplication.listOpenActivities(): List<android.app.Activity> =
    com.peldevo.web.smart.browser.BaseApplication.activities

/** A short's id, by which the list skips the entry it was opened for. */
val app.adapters.News.id: Long get() = newsId

/** Runs a menu item's action, as AppCompat's menu does for the item under the pointer. */
fun menu.ActionMenu.performAction(item: android.view.MenuItem, presenter: androidx.appcompat.view.menu.MenuPresenter?, flags: Int) =
    performItemAction(item, presenter, flags)
