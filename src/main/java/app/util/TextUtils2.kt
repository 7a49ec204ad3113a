package app.util

import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.JsonObject
import com.peldevo.web.smart.browser.BaseApplication
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Bodies of the server calls that send only the device's own parameters: its language and country,
 * and the app's package, version code and version name. Each name is one caller's; all send the
 * same fields, and the server reads from them what its path needs.
 */
object TextUtils2 {
    @JvmStatic
    fun buildParams(): RequestBody {
        val params = JsonObject()
        val locale = Locale.getDefault()
        params.addProperty("language", locale.language)
        params.addProperty("country", locale.country)
        val context = BaseApplication.instance
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        params.addProperty("package_name", context.packageName)
        params.addProperty("app_version", PackageInfoCompat.getLongVersionCode(info))
        params.addProperty("client_version", info.versionName)
        return params.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    @JvmStatic
    fun requestParams(): RequestBody = buildParams()

    @JvmStatic
    fun getLocale(): RequestBody = buildParams()

    @JvmStatic
    fun currentChannel(): RequestBody = buildParams()

    @JvmStatic
    fun currentKey(): RequestBody = buildParams()

    @JvmStatic
    fun backgroundQuery(): RequestBody = buildParams()

    /** A winning network's name for a bid loss report: the app's network id as text (its callers name AdMob and Meta themselves). */
    @JvmStatic
    fun networkName(networkId: Int): String = networkId.toString()
}
