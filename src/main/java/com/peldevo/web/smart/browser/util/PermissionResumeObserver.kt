/*
 * Waits for ON_PAUSE and then ON_RESUME from the given activity, then unregisters itself and may
 * report all-files access. The paused field records the first half of that pair. pendingRef and
 * skipRef are boxes shared with the registering code, and events from any other owner are ignored.
 */
package com.peldevo.web.smart.browser.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import app.billing.AppHelper

/**
 * 注册点: PermissionUtil.checkPermissionResume
 * 触发事件: PAUSE 标记 / RESUME 若允许则触发 callback / DESTROY 清理
 * 行为: 跟踪 activity PAUSE → RESUME 序列. RESUME 时置位 pendingRef 并移除自身,
 *        若未跳过且权限已授予, 则只在第一次时触发 callback(true).
 */
class PermissionResumeObserver(
    private val activity: AppCompatActivity,
    private val pendingRef: Ref.BooleanRef,
    private val skipRef: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit
) : LifecycleEventObserver {

    private var paused = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(source == activity){
            if(!paused && event == Lifecycle.Event.ON_PAUSE){
                paused = true
            }else if(paused && event == Lifecycle.Event.ON_RESUME){
                pendingRef.element = true
                activity.lifecycle.removeObserver(this)
                // skipRef is read only after pendingRef is set and the observer is removed, so a
                // skipped run still records the resume and stops listening.
                if(skipRef.element){
                    return
                }
                //在允许的时候执行回调
                if(AppHelper.hasAllFilesAccess()){
                    // storageCheckCount is a shared counter. At 0 the callback fires and the count
                    // becomes 1, while a later grant only increments it, for example from 1 to 2,
                    // with no callback.
                    if(AppHelper.storageCheckCount == 0){
                        callback(true)
                    }
                    //每进入一次回调加一
                    AppHelper.storageCheckCount++
                }
            }else if(event == Lifecycle.Event.ON_DESTROY){
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
