/*
 * Pauses, resumes and finally tears down an AnimatorSet along with its owner's lifecycle. Every
 * AnimatorSet call is wrapped in runCatching, so a failure is dropped without reaching the
 * lifecycle dispatch.
 */
package com.peldevo.web.smart.browser.util

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 注册点: AnimExt.addObserver(AnimatorSet)
 * 触发事件: PAUSE / RESUME / DESTROY
 * 行为: PAUSE 暂停 / RESUME 恢复 / DESTROY 移除所有 listener 并 cancel
 */
class AnimatorSetObserver(
    private val animatorSet: AnimatorSet
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_PAUSE ->{
                runCatching {
                    // Checking isStarted as well also pauses a set that is still waiting out its
                    // start delay, when isRunning is false.
                    if(animatorSet.isRunning || animatorSet.isStarted){
                        animatorSet.pause()
                    }
                }
            }
            Lifecycle.Event.ON_RESUME ->{
                if(animatorSet.isPaused){
                    runCatching { animatorSet.resume() }
                }
            }
            Lifecycle.Event.ON_DESTROY ->{
               runCatching {
                   // Removing listeners first keeps the onAnimationCancel and onAnimationEnd
                   // callbacks that cancel fires from reaching code tied to the destroyed owner.
                   animatorSet.removeAllListeners()
                   animatorSet.cancel()
               }
            }
            else -> {}
        }
    }
}
