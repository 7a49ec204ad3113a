package booster

import android.app.ActivityManager
import android.content.Context
import com.peldevo.web.smart.browser.BaseApplication

/** The device's memory, as the memory ring and the boost push show it. */
object PhoneBooster {
    private fun memoryInfo(context: Context): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return info
    }

    /** Available memory in bytes (a Float, so that a ratio of two of these is not cut to 0). */
    @JvmStatic
    fun getAvailableMemory(context: Context): Float = memoryInfo(context).availMem.toFloat()

    /** Total memory in bytes. */
    @JvmStatic
    fun getTotalMemory(): Float = memoryInfo(BaseApplication.appContext).totalMem.toFloat()
}
