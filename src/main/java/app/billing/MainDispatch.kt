package app.billing

import kotlinx.coroutines.CoroutineScope

/** The app-wide background scope under the name the quick-link store writes through (ScreenUtils.scope). */
object MainDispatch {
    val scope: CoroutineScope get() = ScreenUtils.scope
}
