/*
 * Collects app and device details into a JSON string, then signs it together with a timestamp and
 * a random ten-character nonce, and adds the results as headers to each request it intercepts. All
 * values are computed once in the init block and kept in fields, so every request through one
 * instance carries the same base, timestamp, nonce and sign. If any step of the init block throws,
 * the exception is printed and the fields not yet set keep their empty or zero defaults.
 */
package app.ads3

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.TreeMap

/**
 * The user agent is added only when both this argument and the shared userAgentEnabled flag are
 * true at construction.
 */
class RequestSigner(includeUserAgent: Boolean) : okhttp3.Interceptor {
    var bundle: String = ""
    var base: String = ""
    var nonce: String = ""
    var sign: String = ""
    /**
     * Milliseconds since the epoch at signing time; only the init block sets it.
     */
    var timestamp: Long = 0L
        private set

    init {
        bundle = AppContextHolder.bundle
        val requestBundle = bundle
        try {
            val context: Context? = AppContextHolder.getContext()
            var jsonObject = JSONObject()

            jsonObject.put("zib2", 2)
            jsonObject.put("ps66", requestBundle)
            var brand: String = Build.BRAND
            brand = brand.toLowerCase(Locale.ENGLISH)
            jsonObject.put("peoj", URLEncoder.encode(brand, "UTF-8"))

            jsonObject.put("bwrw", URLEncoder.encode(Build.MODEL, "UTF-8"))
            jsonObject.put("x6x0", Build.VERSION.SDK_INT.toString())
            jsonObject.put("x6x0", Build.VERSION.SDK_INT)
            jsonObject.put("n6zm", Build.VERSION.RELEASE)

            val configuration = Resources.getSystem().configuration
            val defaultLocale: Locale = configuration.locales.get(0)
            val listOfLocales = configuration.locales

            // First system locale, falling back to the one read above when the list is empty
            var language: String = (if (listOfLocales.size() > 0) listOfLocales.get(0) else defaultLocale).language
            language = URLEncoder.encode(language, "UTF-8")
            jsonObject.put("o12a", language)

            // Device initialization runs here only while the shared device id is still empty.
            if ((Device.DeviceInfo.deviceId.length == 0)) {
                Device.DeviceInfo.initDevice(context)
            }

            val deviceId: String = Device.DeviceInfo.deviceId
            jsonObject.put("eh79", deviceId)

            // A zero flag runs initialization again, so it can run twice in one construction.
            if ((Device.DeviceInfo.deviceFlag == 0)) {
                Device.DeviceInfo.initDevice(context)
            }

            val intFlag = Device.DeviceInfo.deviceFlag
            jsonObject.put("ronz", intFlag)

            // A null context gives an empty package name rather than an error.
            val packageName: String = context?.packageName ?: ""
            jsonObject.put("c6fd", packageName)

            val deviceToken = Device.DeviceInfo.getDeviceToken(context)
            jsonObject.put("l6uv", deviceToken)

            val appParam = AppContextHolder.appParam
            jsonObject.put("w8we", appParam)

            val type = AppContextHolder.appType
            jsonObject.put("chzn", type)

            val versionName = "2.3.2.2"
            jsonObject.put("sohl", versionName)

            val versionCode = 102030202
            jsonObject.put("ll0s", versionCode)

            val packageType = 1
            jsonObject.put("fkl1", packageType)

            // Screen size is read from the system display metrics only while the shared cached
            // value is not positive, so later signers reuse it.
            if (Device.DeviceInfo.screenWidth <= 0) {
                Device.DeviceInfo.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels
            }

            val width: Int = Device.DeviceInfo.screenWidth
            jsonObject.put("screen_width", width)

            if (Device.DeviceInfo.screenHeight <= 0) {
                Device.DeviceInfo.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels
            }

            val height: Int = Device.DeviceInfo.screenHeight
            jsonObject.put("screen_height", height)

            if (includeUserAgent && userAgentEnabled) {
                jsonObject.put("ose3", WebSettings.getDefaultUserAgent(context))
            }

            // The serialized JSON is both the base header and the first signed value.
            this.base = jsonObject.toString()

            val baseStr = this.base
            this.timestamp = System.currentTimeMillis()
            val random = Random()
            val sb = StringBuilder()
            // Each of the ten characters is drawn independently, with repeats allowed, from these
            // 62 digits and letters.
            val sourceLength = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length

            for (i in 0 until 10) {
                val index = random.nextInt(sourceLength)
                val charAt: Char = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".get(index)
                sb.append(charAt)
            }

            val nonceStr = sb.toString()
            this.nonce = nonceStr

            // Sorted by key, so the signed string has a stable order
            val params = TreeMap<String, Any>()
            params.put("base", baseStr)
            params.put("nonce", nonceStr)
            params.put("timestamp", timestamp)
            var signSb = StringBuilder()

            val entrySet = params.entries
            val iterator = entrySet.iterator()

            // With the sorted keys this yields, e.g.,
            // "base={...}&nonce=a1B2c3D4e5&timestamp=1000&key=" followed by the sign key.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                if (!TextUtils.isEmpty(key) && key == "content") continue
                signSb.append(key)
                signSb.append("=")
                signSb.append(entry.value)
                signSb.append("&")
            }

            // The key comes last, right after the trailing ampersand left by the loop.
            signSb.append("key=").append(AppContextHolder.signKey)
            var signedText = Device.DeviceInfo.signText(signSb.toString())

            // A null signing result gives an empty sign instead of failing.
            if (signedText == null) {
                signedText = ""
            }

            // Upper-cased with the English locale so the result does not depend on the device
            // language.
            this.sign = signedText.toUpperCase(Locale.ENGLISH)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Adds the signing headers to the outgoing request
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()

        // addHeader appends, so a header of the same name already on the request is kept beside
        // the new one.
        newBuilder.addHeader("base", base)
        newBuilder.addHeader("timestamp", timestamp.toString())
        newBuilder.addHeader("nonce", nonce)
        newBuilder.addHeader("sign", sign)

        val application: Application = AppContextHolder.application

        if (!TextUtils.isEmpty("")) {
            newBuilder.addHeader("x-forwarded-for", "")
        }

        val requestBundle = this.bundle
        // The bundle header is sent only when a bundle was known at construction.
        if (!TextUtils.isEmpty(requestBundle)) {
            newBuilder.addHeader("x-request-bundle", requestBundle)
        }

        val signedRequest = newBuilder.build()
        return chain.proceed(signedRequest)
    }

    companion object {
        /**
         * Shared by all instances and read only in the init block, so changing it affects only
         * signers created afterward.
         */
        @JvmField
        var userAgentEnabled = false
    }
}
