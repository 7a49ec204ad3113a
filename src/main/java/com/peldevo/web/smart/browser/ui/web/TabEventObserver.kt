/*
 * Ties a TabWebListener's subscription on the TabEvent bus channel to a lifecycle owner and drops
 * it when that owner reaches ON_DESTROY; other events do nothing.
 */
package com.peldevo.web.smart.browser.ui.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import event.TabEvent
import tab.TabWebListener

/**
 * 注册点: TabWebFragment.initView
 * 触发事件: DESTROY
 * 行为: 移除自身, 并从 TabEvent 的 EventBus 通道注销 listener
 */
class TabEventObserver(
    private val listener: TabWebListener
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.b(this)
            // The channel key is TabEvent's fully qualified class name, so it has to match the key
            // under which the listener was observed.
            LiveEventBus.get<Any>(TabEvent::class.java.name).removeObserver(listener)
        }
    }
}
