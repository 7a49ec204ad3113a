/*
 * Observer with no animation target and no state, whose pause, resume and destroy branches each
 * raise out of onStateChanged into the lifecycle dispatch, while ON_CREATE, ON_START, ON_STOP and
 * ON_ANY are ignored.
 */
package com.peldevo.web.smart.browser.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 注册点: AnimExt.addObserver
 * 触发事件: PAUSE / RESUME / DESTROY
 * 行为: 没有动画目标, 三个事件都抛出 NullPointerException
 */
class AnimStateObserver(
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_PAUSE -> throw NullPointerException()
            Lifecycle.Event.ON_RESUME -> throw NullPointerException()
            Lifecycle.Event.ON_DESTROY -> throw NullPointerException()
            else -> {}
        }
    }
}
