package homeview

import ads.AdController
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run when the home feed's list got an ad row (HomeCallback kind 2): a native ad is preloaded for it. */
class HomeFeedJob(private val homeView: WebHomeView, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdController.preloadNative()
        return Unit
    }
}
