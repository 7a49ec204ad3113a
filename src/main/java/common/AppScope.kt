package common

import android.content.Context
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.peldevo.web.smart.browser.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The process-wide coroutine scope: work that outlives a screen starts here, on the main thread unless its
 * launch names a dispatcher. A failed child does not cancel the others.
 */
object AppScope : CoroutineScope by MainScope() {

    @JvmField
    val instance: CoroutineScope = this

    @JvmField
    val scope: CoroutineScope = this

    @JvmStatic
    fun appContext(): Context = BaseApplication.getAppContext()

    /** The app's event channel of the key (LiveEventBus). */
    @JvmStatic
    fun channel(key: String): Observable<Any> = LiveEventBus.get(key)
}
