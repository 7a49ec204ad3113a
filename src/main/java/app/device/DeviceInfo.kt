package app.device

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest

/**
 * The device values that ad requests carry, read once and cached: screen size, device id, package and operator
 * name. The id is the device's ANDROID_ID.
 */
object DeviceInfo {
    @JvmField var screenWidth: Int = 0
    @JvmField var screenHeight: Int = 0
    @JvmField var deviceId: String = ""
    @JvmField var deviceFlag: Int = 0
    @JvmField var packageName: String = ""
    @JvmField var operatorName: String? = ""

    /** Reads the device id and marks the device values as read. */
    @JvmStatic
    fun initDevice(context: Context?) {
        initDeviceId(context)
        deviceFlag = 1
    }

    @JvmStatic
    fun initDeviceId(context: Context?) {
        if (context != null && deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    @JvmStatic
    fun loadDeviceId(context: Context?) = initDeviceId(context)

    /** The MD5 of text in lower-case hex, or null when it cannot be computed. */
    @JvmStatic
    fun signText(text: String): String? = try {
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    /** The advertising id that the ad id lookup (AdIdCache) stored, "" until it has one. */
    @JvmStatic
    fun getCacheKey(context: Context?): String = app.billing.Prefs.getString("key_ad_id", "") ?: ""

    /** Whether the system reports that memory is low. */
    @JvmStatic
    fun isLowMemory(): Boolean {
        val context = com.peldevo.web.smart.browser.BaseApplication.getAppContext()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.lowMemory
    }
}
