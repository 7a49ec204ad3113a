/*
 * Every overload ends in showText. The resource forms turn the id into a string, using the
 * application context or the given one, and only showLong changes the duration.
 */
package common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.peldevo.web.smart.browser.BaseApplication

/** Short messages over any screen, shown on the main thread from whichever thread asks. */
object ToastUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showText(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        val toast = { Toast.makeText(BaseApplication.getAppContext(), text, duration).show() }
        // A toast needs a looper thread. Calls from other threads are posted to the main looper,
        // so the toast shows after showText has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) toast() else mainHandler.post(toast)
    }

    @JvmStatic
    fun show(resId: Int) = showText(BaseApplication.getAppContext().getString(resId))

    @JvmStatic
    fun show(context: Context, resId: Int) = showText(context.getString(resId))

    @JvmStatic
    fun showToast(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showRes(resId: Int) = show(resId)

    @JvmStatic
    fun showShort(resId: Int) = show(resId)

    @JvmStatic
    fun showLong(resId: Int) = showText(BaseApplication.getAppContext().getString(resId), Toast.LENGTH_LONG)

    @JvmStatic
    fun launchWithCode(resId: Int) = show(resId)
}
