/*
 * Observer with no state or target that ignores every event except ON_DESTROY, where the throw
 * leaves onStateChanged and reaches whatever is dispatching lifecycle events.
 */
package com.peldevo.web.smart.browser.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 注册点: AnimExt.addObserver
 * 触发事件: DESTROY
 * 行为: 没有动画目标, DESTROY 时抛出 NullPointerException
 */
class AnimDestroyHandler(
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_DESTROY -> throw NullPointerException()
            else -> {}
        }
    }
}
