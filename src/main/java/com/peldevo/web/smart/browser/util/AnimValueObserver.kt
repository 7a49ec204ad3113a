/*
 * Ties a ValueAnimator to a lifecycle owner by pausing it on ON_PAUSE, resuming it on ON_RESUME
 * and detaching and stopping it on ON_DESTROY. Each animator call sits in runCatching, so any
 * exception from it is swallowed and does not reach the lifecycle dispatch.
 */
package com.peldevo.web.smart.browser.util

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 注册点: AnimExt.addObserver(ValueAnimator)
 * 触发事件: PAUSE / RESUME / DESTROY
 * 行为: PAUSE 暂停 / RESUME 恢复 / DESTROY 清空 listener, 仍在跑则 cancel
 */
class AnimValueObserver(
    private val animator: ValueAnimator
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_PAUSE ->{
                runCatching {
                    // isStarted is true during a start delay while isRunning is still false, so
                    // checking both also pauses a delayed animator.
                    if(animator.isRunning || animator.isStarted){
                        animator.pause()
                    }
                }
            }
            Lifecycle.Event.ON_RESUME ->{
                // The isPaused check sits outside runCatching, so only the resume call itself is
                // guarded.
                if(animator.isPaused){
                    runCatching { animator.resume() }
                }
            }
            Lifecycle.Event.ON_DESTROY ->{
                runCatching {
                    // Listeners are removed before cancel so that cancel's onAnimationCancel and
                    // onAnimationEnd callbacks reach no code tied to the destroyed owner.
                    animator.removeAllListeners()
                    animator.removeAllUpdateListeners()
                    if(animator.isRunning || animator.isStarted){
                        animator.cancel()
                    }
                }
            }
            else -> {}
        }
    }
}
