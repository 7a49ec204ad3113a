/*
 * Waits for the activity to pause and then resume, checks all-files access once on that resume,
 * reports the result through the optional callback, and unregisters. Events from other owners are
 * ignored. A destroy before the pair completes unregisters without calling back, and a null
 * callback still lets the check and the logging run.
 */
package com.peldevo.web.smart.browser.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics3.Analytics
import app.billing.AppHelper

/**
 * 注册点: PermissionUtil.bindCheckStorageLifecycle
 * 触发事件: PAUSE 标记 / RESUME 查询一次权限 / DESTROY 清理
 * 行为: 跟踪 activity PAUSE → RESUME 序列, RESUME 时检查权限, 已授予则记录后 callback(true),
 *        否则 callback(false), 随后移除自身
 */
class StorageCheckObserver(
    private val activity: AppCompatActivity,
    private val callback: ((Boolean) -> Unit)?
) : LifecycleEventObserver {

    private var paused = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(source == activity){
            if(!paused && event == Lifecycle.Event.ON_PAUSE){
                // Only the first pause is recorded, and a second pause before any resume matches
                // no branch and changes nothing.
                paused = true
            }else if(paused && event == Lifecycle.Event.ON_RESUME){
                val granted = AppHelper.hasAllFilesAccess()
                if(granted){
                    // The analytics event is logged only when access is granted, before the
                    // callback runs.
                    Analytics.logEvent("KiB_Perm_storage_enable")
                    callback?.invoke(true)
                }else{
                    callback?.invoke(false)
                }
                activity.lifecycle.removeObserver(this)
            }else if(event == Lifecycle.Event.ON_DESTROY){
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
