/*
 * Binds an ObjectAnimator to a lifecycle owner. ON_PAUSE pauses it, and ON_RESUME resumes it only
 * if it is paused. ON_DESTROY passes it to AppHelper.cancelObjectAnimator outside runCatching, so
 * an exception there escapes into the lifecycle dispatch.
 */
package com.peldevo.web.smart.browser.util

import android.animation.ObjectAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.AppHelper

/**
 * 注册点: AnimExt.addObserver(ObjectAnimator)
 * 触发事件: PAUSE / RESUME / DESTROY
 * 行为: PAUSE 若 animator 仍在跑则暂停 / RESUME 从暂停恢复 / DESTROY 交由 AnimationUtils 释放
 */
class AnimatorObserver(
    private val animator: ObjectAnimator
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_PAUSE ->{
                runCatching {
                    // isStarted stays true through a start delay while isRunning does not, so both
                    // are checked.
                    if(animator.isRunning || animator.isStarted){
                        animator.pause()
                    }
                }
            }
            Lifecycle.Event.ON_RESUME -> if(animator.isPaused){
                runCatching { animator.resume() }
            }
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {}
        }
    }

    private fun release() = AppHelper.cancelObjectAnimator(animator)
}
