/*
 * Draws attention to DeeplinkDialog's confirm button by shaking it sideways. delayedShake waits
 * 1.5 seconds, then starts a loop in the dialog's lifecycleScope and returns at once; the loop
 * runs until that scope is cancelled.
 */
package app.settings

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DeeplinkDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

suspend fun delayedShake(setting: DeeplinkDialog) {
    delay(1500)
    val btnConfirm = (setting.binding as DeeplinkDialogBinding).btnConfirm
    setting.lifecycleScope.launch {
        while (isActive) {
            // Four 100 ms steps played in sequence move the button 0 to 10 to -10 to 10 to 0
            // pixels, a 400 ms shake repeated every 5 seconds.
            val shakAnimation = arrayOf<ObjectAnimator>(
                ObjectAnimator.ofFloat(btnConfirm, "translationX", 0f, 10f),
                ObjectAnimator.ofFloat(btnConfirm, "translationX", 10f, -10f),
                ObjectAnimator.ofFloat(btnConfirm, "translationX", -10f, 10f),
                ObjectAnimator.ofFloat(btnConfirm, "translationX", 10f, 0f),
            ).toList()
            shakAnimation.forEach { it.duration = 100 }
            AnimatorSet().also {
                it.playSequentially(shakAnimation)
            }.start()
            delay(5000)
        }
    }
}
