/*
 * Ends the shared AppBroadcastReceiver.receiverInstance registration on the given activity's
 * context once a lifecycle dispatch delivers ON_DESTROY; other events do nothing.
 */
package com.peldevo.web.smart.browser.util

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.AppBroadcastReceiver

/**
 * 注册点: ShortcutCreationMonitor.addUrlShortcut
 * 触发事件: DESTROY
 * 行为: unregister 桌面快捷方式 BroadcastReceiver
 */
class ShortcutObserver(
    private val activity: ComponentActivity
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_DESTROY -> {
                val context: Context = activity
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which runCatching swallows, so a repeated or unmatched destroy does not escape
                // onStateChanged.
                runCatching { context.unregisterReceiver(AppBroadcastReceiver.receiverInstance) }
            }
            else -> {}
        }
    }
}
