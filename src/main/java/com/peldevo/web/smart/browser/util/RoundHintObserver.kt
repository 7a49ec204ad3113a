/*
 * Lifecycle observer whose onStateChanged returns at once, so registering it with an owner leads
 * to no work on any event.
 */
package com.peldevo.web.smart.browser.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * RoundHintUtils.showRoundHint 使用的 Lifecycle Observer, 不处理任何事件.
 */
class RoundHintObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }
}
