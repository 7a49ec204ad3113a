/*
 * Keeps a LottieAnimationView's playback in step with a lifecycle owner. ON_PAUSE pauses it,
 * ON_RESUME resumes it, and ON_DESTROY hands the view and the optional context to
 * AppHelper.clearAnimationCache. Pause and resume run inside runCatching, but the destroy call
 * does not, so an exception there propagates into the lifecycle dispatch.
 */
package com.peldevo.web.smart.browser.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.AppHelper
import com.airbnb.lottie.LottieAnimationView

/**
 * 注册点: AnimExt.addObserver(LottieAnimationView)
 * 触发事件: PAUSE / RESUME / DESTROY
 * 行为: PAUSE 动画播放中则暂停 / RESUME 恢复播放 / DESTROY 交由 AnimationUtils 释放
 */
class AnimViewObserver(
    private val view: LottieAnimationView,
    private val context: Context?
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_PAUSE -> findAndPause()
            Lifecycle.Event.ON_RESUME -> findAndPlay()
            Lifecycle.Event.ON_DESTROY -> destroy()
            else -> {}
        }
    }

    private fun findAndPause(){
        runCatching {
            if(view.isAnimating){
                view.pauseAnimation()
            }
        }
    }

    private fun findAndPlay(){
        // Unlike findAndPause, this checks no state, so the view is asked to resume even if it was
        // never paused.
        runCatching {
            view.resumeAnimation()
        }
    }

    private fun destroy() = AppHelper.clearAnimationCache(view, context)
}
