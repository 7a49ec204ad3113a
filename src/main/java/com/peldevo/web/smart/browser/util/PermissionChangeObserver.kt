package com.peldevo.web.smart.browser.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.peldevo.web.smart.browser.notify.service.FirebaseCMService
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import db.PermissionPoller
import notice.NotificationHelper
import app.billing.AppHelper

/**
 * 注册点: PermissionUtil.observePermissionChange
 * 触发事件: PAUSE 启动 polling job / RESUME 取消 polling job + 触发结果回调
 * 行为: PAUSE 时标记等待并在 activity 的 scope 中启动 PermissionPoller.
 *        之后的 RESUME 取消 job 并移除自身; 通知权限已开启则调用 onGranted, 否则调用 onDenied.
 */
class PermissionChangeObserver(
    private val activity: FragmentActivity
) : DefaultLifecycleObserver {

    private var job: Job? = null

    override fun onPause(owner: LifecycleOwner) {
        AppHelper.permissionFlag = true
        // Every pause starts a new job and stores it in job, replacing any earlier reference.
        job = activity.lifecycleScope.launch(block = PermissionPoller(owner, null))
    }

    override fun onResume(owner: LifecycleOwner) {
        // waitingForResume is shared state, so a resume happening while it is unset does nothing
        // here.
        if(AppHelper.permissionFlag){
            AppHelper.permissionFlag = false
            // job is null if this instance never paused, and then nothing is cancelled.
            job?.cancel()
            owner.lifecycle.removeObserver(this)
            if(AppHelper.checkNotificationPermission(false)){
                val service = FirebaseCMService.Companion
                NotificationHelper.onPermissionGranted()
                // onGranted and onDenied may be null, and then the result is dropped.
                AppHelper.pendingGrantedCallback?.invoke()
            }else{
                AppHelper.pendingDeniedCallback?.invoke()
            }
        }
    }
}
