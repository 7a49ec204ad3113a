package app.view

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.View
import android.view.Window
import androidx.viewbinding.ViewBindings
import app.billing.AppHelper
import app.ui.DebouncedClickListener
import app.ui.insets.PaddingListener
import com.peldevo.web.smart.browser.BaseApplication
import java.text.DecimalFormat
import java.util.Locale

/**
 * View helpers that the screens share: click listeners that drop repeated taps, the soft keyboard, and the
 * sizes of memory and storage as the cleaner and the widgets show them.
 */
object ViewUtils {

    /** A size in the largest unit under which it stays at or above 1 (B, KB, MB, GB). */
    class SizeRecord(val size: Double, val unit: String) {
        val value: Double get() = size
        val label: String get() = unit
    }

    /** Runs the action on a click of the view, dropping taps within 500 ms of the last one. */
    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) = view.setOnClickListener(DebouncedClickListener { action(it) })

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun onClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setOnSingleClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setSingleClickListener(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setSingleClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun bindClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun bindAction(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun onDebounceClick(view: View, action: (View) -> Any?) = setOnClick(view, action)

    /** The view with the id under root, or null. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun setKeyboardListener(window: Window, listener: PaddingListener) = AppHelper.addKeyboardVisibilityListener(window, listener)

    @JvmStatic
    fun isKeyboardShown(window: Window): Boolean = AppHelper.isKeyboardActiveInWindow(window)

    @JvmStatic
    fun hideKeyboard(window: Window?) = AppHelper.hideSoftKeyboardFromWindow(window)

    @JvmStatic
    fun isDarkMode(): Boolean = AppHelper.isDarkMode()

    @JvmStatic
    fun isLoggable(level: Int, tag: String): Boolean = Log.isLoggable(tag, level)

    @JvmStatic
    fun toSizeRecord(bytes: Long): SizeRecord {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = bytes.toDouble()
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return SizeRecord(size, units[unit])
    }

    @JvmStatic
    fun formatSize(bytes: Long): SizeRecord = toSizeRecord(bytes)

    /** The number of a size with at most one decimal, e.g. 12.5 or 3. */
    @JvmStatic
    fun formatSize(record: SizeRecord): String =
        (DecimalFormat.getInstance(Locale.ENGLISH) as DecimalFormat).apply { applyPattern("0.#") }.format(record.size)

    /** Memory that apps can still take, in bytes. */
    @JvmStatic
    fun getUsedMemory(context: Context): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.availMem
    }

    @JvmStatic
    fun getAvailable(context: Context): Long = getUsedMemory(context)

    /** The device's memory, in bytes. */
    @JvmStatic
    fun getTotalMemory(): Float {
        val info = ActivityManager.MemoryInfo()
        (BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info.totalMem.toFloat()
    }

    @JvmStatic
    fun getTotal(): Float = getTotalMemory()

    /** Bytes of the data partition. */
    @JvmStatic
    fun getTotalStorage(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    /** Bytes still free on the data partition. */
    @JvmStatic
    fun getAvailableStorage(context: Context): Long = StatFs(Environment.getDataDirectory().path).availableBytes
}
