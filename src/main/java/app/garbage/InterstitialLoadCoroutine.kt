package app.garbage

import ads.AdController
import com.peldevo.web.smart.browser.ui.garbage.ui.GarbageActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Leaving the cleaner with garbage found: the back interstitial, then the screen closes (as TaskExitAction kind 1 does). */
class InterstitialLoadCoroutine(private val activity: GarbageActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.isDestroyed || activity.isFinishing) return
        AdController.showInsert(activity, "Ad_Process_Back_Insert")
        activity.finish()
    }
}
