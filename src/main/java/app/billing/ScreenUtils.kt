package app.billing

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ScreenUtils {
    // ── Resources shortcut ──────────────────────────────────────────────────
    fun getScreenMetrics(): DisplayMetrics =
        Resources.getSystem().displayMetrics

    // App-wide background scope; a failing child does not cancel the others
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The scope for the Java callers that read it through the getter. */
    fun getScope(): CoroutineScope = scope

    // ── dp → px extension available on any Number ──────────────────────────
    @JvmName("numberDpToPx")
    fun Number.dpToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        getScreenMetrics()
    ).toInt()

    @JvmStatic
    fun dpToPx(value: Int): Int = value.dpToPx()
    /** Pixels of the density-independent length, under the names its callers use. */
    @JvmStatic
    fun dpToPx(dp: Number): Int = dp.dpToPx()

    @JvmStatic
    fun toPx(dp: Number): Int = dp.dpToPx()

    @JvmStatic
    fun screenSize(): DisplayMetrics = getScreenMetrics()

    @JvmStatic
    fun displayMetrics(): DisplayMetrics = getScreenMetrics()

    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = getScreenMetrics()

    val appScope: CoroutineScope get() = scope

    fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)
}
