package app.billing

import common.AppScope
import kotlinx.coroutines.CoroutineScope

/** The app's icon cache; its scope runs the sign-in's follow-up work (the app-wide scope). */
class IconCache {
    companion object {
        @JvmStatic
        val scope: CoroutineScope get() = AppScope.scope
    }
}
