/*
 * Starts the animator set once every 1600 ms until the coroutine is cancelled, which ends the loop
 * inside delay.
 */
package app.history

import android.animation.AnimatorSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 每隔 800ms 播放一次动画，播放后再等待 800ms，无限循环
internal suspend fun CoroutineScope.pulseAnimation(animatorSet: AnimatorSet) {
    while (true) {
        delay(800)
        if (isActive) {
            animatorSet.start()
        }
        delay(800)
    }
}
