package com.applovin.impl.mediation.ads

import androidx.viewpager2.widget.ViewPager2

/**
 * Not AppLovin: the shorts pagers' callback once a new list is committed (kind 1: the short-video
 * screen, 2: the shorts tab). It moves the pager to the position the list load picked, smoothly when asked.
 */
class h_2(
    private val position: Int?,
    private val host: Any?,
    private val viewPager: ViewPager2,
    private val smoothScroll: Boolean,
    private val list: List<*>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        position?.let { viewPager.setCurrentItem(it, smoothScroll) }
    }
}
