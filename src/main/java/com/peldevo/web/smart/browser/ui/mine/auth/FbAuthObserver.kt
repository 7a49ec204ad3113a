package com.peldevo.web.smart.browser.ui.mine.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import fbauth.FbAuthState

/**
 * 触发事件: DESTROY
 * 行为: 清理 FB 登录相关资源
 *  - loginSession: 仍为 active 时通过 manager 注销 callback 并取消 active 标记, 之后置空
 *  - callbackManager: 从 CallbackManagerImpl 移除 Login 请求码对应的回调, 之后置空
 *  - loginHandle: invalidate 后置空
 */
class FbAuthObserver(
    private val state: FbAuthState
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every event except destroy returns here, so cleanup runs only on destroy.
        if (event != Lifecycle.Event.ON_DESTROY) return

        // 取消仍为 active 的 loginSession
        state.loginSession?.let { session ->
            if (session.active) {
                session.manager.unregister(session.callback)
                session.active = false
            }
        }
        // Cleared even when the session was already inactive, so no stale session stays in the
        // state.
        state.loginSession = null

        // 反注册 SDK callback 从 CallbackManagerImpl
        val handle = state.loginHandle
        val cm = state.callbackManager
        // callbackManager is cleared only when both handle and manager exist; otherwise it keeps
        // its value.
        if (handle != null && cm != null) {
            handle.loginManager.javaClass  // 只取 loginManager, 为空时抛出
            val loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.a()
            if (cm is CallbackManagerImpl) {
                cm.a.remove(loginRequestCode)
            } else {
                // Any other CallbackManager type throws here, which skips clearing callbackManager
                // and invalidating the handle.
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            state.callbackManager = null
        }

        // A null handle skips invalidation, but loginHandle is still set to null.
        handle?.invalidate()
        state.loginHandle = null
    }
}
