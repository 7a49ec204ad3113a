package com.applovin.impl.mediation.ads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity
import util.getRecyclerView

/**
 * Not AppLovin: the shorts pagers' callback once a new list is committed (kind 1: the short-video
 * screen, 2: the shorts tab). It moves the pager to the position the list load picked, smoothly when asked.
 * The pager selects that page before its list has laid it out, so the short-video screen's page step (which
 * starts the clip while the screen is resumed) runs again once the page is there.
 */
class ShortsListCommittedCallback(
    private val position: Int?,
    private val host: Any?,
    private val viewPager: ViewPager2,
    private val smoothScroll: Boolean,
    private val list: List<*>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val target = position ?: return
        viewPager.setCurrentItem(target, smoothScroll)
        val screen = host as? ShortVideoActivity ?: return
        val pages = viewPager.getRecyclerView()
        if (pages.findViewHolderForAdapterPosition(target) != null) {
            pages.post { screen.onPageSelectedInternal(viewPager, target) }
            return
        }
        pages.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (pages.getChildAdapterPosition(view) != target) return
                pages.removeOnChildAttachStateChangeListener(this)
                pages.post { screen.onPageSelectedInternal(viewPager, target) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }
}
