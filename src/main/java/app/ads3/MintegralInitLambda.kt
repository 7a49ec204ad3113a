/*
 * SuspendBlock's invoke starts run as a coroutine, and run moves to the main dispatcher so the SDK
 * starts on the main thread.
 */
package app.ads3

import android.content.Context
import app.ads.CallbackHub
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Starts the Mintegral SDK on the main thread, then tells the init listener. */
class MintegralInitLambda(
    private val mintegral: CallbackHub,
    private val context: Context,
    private val listener: InitListener,
    completion: Continuation<*>?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            MBridgeSDKImpl().init(HashMap(), context)
            // This runs only after init returns without throwing, and init's own outcome is not
            // checked.
            listener.onInitSuccess()
        }
    }
}
