/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get, which is
 * resolved once when the object initializes. getSystemProperty strips leading and trailing
 * characters of code 32 or below from the value. It returns an empty string when the method was
 * not found, the value is null or the call throws. isMiui treats any non-empty value for its key
 * as true.
 */
package app.device

import android.text.TextUtils
import java.lang.reflect.Method

object SystemPropertyReader {
    val getMethod: Method?

    init {
        val cls = loadClass("android.os.SystemProperties")
        var method: Method? = null
        try {
            if (cls != null) {
                method = cls.getMethod("get", String::class.java)
            }
        } catch (ignored: Exception) {
        }
        getMethod = method
    }

    fun isMiui(): Boolean = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))

    fun getSystemProperty(key: String?): String {
        if (getMethod != null) {
            try {
                val value = getMethod.invoke(null, key)
                if (value == null) return ""
                val s = value.toString()
                var start = 0
                var end = s.length - 1
                var recordingEnd = false
                // The scan has two phases: start advances past characters of code 32 or below
                // until another character is seen, then end moves back the same way. Example: "
                // 14\n" gives start 1 and end 2, so "14"; an all-blank value leaves start past end
                // and yields an empty string.
                while (start <= end) {
                    val index = if (!recordingEnd) start else end
                    val isControl = s[index].code <= 32
                    if (!recordingEnd) {
                        if (!isControl) recordingEnd = true else start++
                    } else {
                        if (!isControl) break
                        end--
                    }
                }
                return s.subSequence(start, end + 1).toString()
            } catch (ignored: Exception) {
            }
        }
        return ""
    }

    /**
     * Falls back to the system class loader when Class.forName cannot find the class; null means
     * neither found it.
     */
    private fun loadClass(className: String?): Class<*>? {
        try {
            return Class.forName(className)
        } catch (_: ClassNotFoundException) {
        }
        try {
            return ClassLoader.getSystemClassLoader().loadClass(className)
        } catch (_: ClassNotFoundException) {
        }
        return null
    }
}
