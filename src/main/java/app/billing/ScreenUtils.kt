package app.billing

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ScreenUtils {
    // ── Resources shortcut ──────────────────────────────────────────────────
    fun getScreenMetrics(): DisplayMetrics =
        Resources.getSystem().displayMetrics

    // App-wide background scope; a failing child does not cancel the others
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ── dp → px extension available on any Number ──────────────────────────
    fun Number.dpToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        getScreenMetrics()
    ).toInt()

    @JvmStatic
    fun dpToPx(value: Int): Int = value.dpToPx()
    @JvmName("dpToPxOf")
    fun dpToPx(value: Number): Int = value.dpToPx()
}
