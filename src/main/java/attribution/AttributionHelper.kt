package attribution

import android.content.ContextWrapper
import decoder.ResultCallback

/** AppsFlyer's answers to the program's requests. */
object AttributionHelper {
    /** The request succeeded: the caller waiting on it goes on with true. */
    @JvmStatic
    fun onRequestSuccess(context: ContextWrapper, callback: ResultCallback) {
        callback.resumeWith(Result.success(true))
    }
}
