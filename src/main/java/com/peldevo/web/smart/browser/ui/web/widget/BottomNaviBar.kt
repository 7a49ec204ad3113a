/*
 * Inflates the bottom navigation layout into a BottomNaviItem and binds its six child views into
 * the inherited BottomNaviBarBinding. It sends clicks on the five controls to
 * BottomNaviClickListener instances told apart by an index. The tab-count badge background is
 * picked from TabManager.privateMode at construction. The bar also observes the TabSwitchEvent
 * channel of LiveEventBus, tied to the host context's lifecycle.
 */
package com.peldevo.web.smart.browser.ui.web.widget

import android.view.View
import androidx.viewbinding.ViewBindings
import app.view.click as setOnClick
import app.analytics3.TabSwitchEvent
import app.download.list.ObserverHandler
import app.navbar.BottomNaviClickListener
import app.navbar.BottomNaviItem
import app.ui.binding.BottomNaviBarBinding
import app.tabs2.TabManager
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.peldevo.web.smart.browser.R

class BottomNaviBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BottomNaviItem(context, attrs, 0) {

    init {
        // attachToRoot is false and the view is added explicitly, so the returned view is the
        // layout's own root, which is later cast to LinearLayout for the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_navi_bar, this, false)
        addView(view)
        // Looks up each child view in order and fails on the first one that is missing
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val ivGoBack = ViewBindings.findChildViewById<View>(view, 2131363143) as AppCompatImageView? ?: missing(2131363143)
        val ivGoForward = ViewBindings.findChildViewById<View>(view, 2131363144) as AppCompatImageView? ?: missing(2131363144)
        val ivGoHome = ViewBindings.findChildViewById<View>(view, 2131363145) as AppCompatImageView? ?: missing(2131363145)
        val ivTool = ViewBindings.findChildViewById<View>(view, 2131363242) as AppCompatImageView? ?: missing(2131363242)
        val llTabSwitcher = ViewBindings.findChildViewById<View>(view, 2131363371) as LinearLayout? ?: missing(2131363371)
        val tvTabCount = ViewBindings.findChildViewById<View>(view, 2131364243) as TextView? ?: missing(2131364243)
        // binding must be assigned before the click wiring below, because every following step
        // reaches the views through it.
        binding = BottomNaviBarBinding(
            view as LinearLayout, ivGoBack, ivGoForward, ivGoHome, ivTool, llTabSwitcher, tvTabCount
        )
        // The index tells the listener which control was tapped: 0 back, 1 forward, 2 tab
        // switcher, 3 home, 4 tool.
        binding.ivGoBack.setOnClick(BottomNaviClickListener(this, 0))
        binding.ivGoForward.setOnClick(BottomNaviClickListener(this, 1))
        binding.llTabSwitcher.setOnClick(BottomNaviClickListener(this, 2))
        binding.ivGoHome.setOnClick(BottomNaviClickListener(this, 3))
        binding.ivTool.setOnClick(BottomNaviClickListener(this, 4))
        // The badge background is chosen once from privateMode here, at construction time.
        if (TabManager.privateMode) {
            binding.tvTabCount.setBackgroundResource(R.drawable.selector_navi_private_bg)
        } else {
            binding.tvTabCount.setBackgroundResource(R.drawable.selector_navi_bg)
        }
        // The cast requires the hosting context to be a LifecycleOwner; any other context throws.
        LiveEventBus.get<Any>(TabSwitchEvent::class.java.name)
            .observe(context as LifecycleOwner, ObserverHandler(this, 8))
    }
}
