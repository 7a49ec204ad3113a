package app.api

import app.interceptor.ModeInterceptor
import com.google.gson.Gson
import flowadapter.FlowCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the one ApiService of the program's own server. The system property "api.base.url", read
 * when the service is first built, points it at another host (this machine for runs and tests);
 * without it the code's own URL stands.
 */
object ApiClient {
    /** True while the start-up registration (/app/install) runs; every exit resets it. */
    @JvmField
    var isSyncing = false

    private val built: ApiService by lazy {
        Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(
                OkHttpClient.Builder().apply {
                    // Connect, read and write each time out after 5 seconds.
                    connectTimeout(5, TimeUnit.SECONDS)
                    readTimeout(5, TimeUnit.SECONDS)
                    writeTimeout(5, TimeUnit.SECONDS)
                    // Application interceptors run in the order added: mode 3 before mode
                    // 2.
                    addInterceptor(ModeInterceptor(3)); addInterceptor(ModeInterceptor(2))
                }.build()
            )
            addCallAdapterFactory(FlowCallAdapterFactory())
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build().create(ApiService::class.java)
    }

    @JvmStatic
    fun service(): ApiService = built

    /** The server's base URL: the system property "api.base.url", else the code's own URL. */
    @JvmStatic
    val baseUrl: String get() = System.getProperty("api.base.url", "https://api.service.example")

    /** The headers a plain request sends when the caller has none of its own. */
    @JvmField
    val defaultHeaders: Map<String, String> = HashMap()

    /** What a plain HTTP request answered: the URL it ended at after redirects, the response headers, the status and (when read) the body. */
    data class HttpResult(val url: String, val headers: Map<String, List<String>>, val code: Int = 0, val body: String = "") {
        val finalUrl: String get() = url
        val statusCode: Int get() = code
        val responseHeaders: Map<String, List<String>> get() = headers
    }

    private val http: OkHttpClient by lazy { OkHttpClient() }

    /** Runs one request on the calling thread; a failed request answers with the URL asked for, no headers and status 0. */
    private fun call(url: String, headers: Map<out String?, Any?>?, method: String = "GET", body: RequestBody? = null, readBody: Boolean = false): HttpResult = try {
        val request = Request.Builder().url(url).method(method, body)
        for ((key, value) in headers.orEmpty()) if (key != null && value != null) request.header(key, value.toString())
        http.newCall(request.build()).execute().use { response ->
            HttpResult(response.request.url.toString(), response.headers.toMultimap(), response.code, if (readBody) response.body?.string() ?: "" else "")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        HttpResult(url, emptyMap())
    }

    @JvmStatic fun request(url: String) = call(url, defaultHeaders)
    @JvmStatic fun requestWithHeaders(url: String, headers: Map<out String?, String?>?) = call(url, headers)
    @JvmStatic fun fetch(url: String) = call(url, defaultHeaders)
    @JvmStatic fun fetch(flags: Int, url: String, headers: Map<out String?, String?>?) = call(url, headers)
    /** Reads the body too, sending [referer] as the Referer header. */
    @JvmStatic fun fetch(url: String, referer: String) = call(url, mapOf("Referer" to referer), readBody = true)
    @JvmStatic fun fetchHeaders(url: String, headers: Map<out String?, String?>? = defaultHeaders) = call(url, headers)
    @JvmStatic fun fetchWithHeaders(url: String, headers: Map<out String?, String?>?) = call(url, headers)
    @JvmStatic fun fetchHead(url: String) = call(url, defaultHeaders, "HEAD")
    @JvmStatic fun head(url: String) = call(url, defaultHeaders, "HEAD")
    @JvmStatic fun get(url: String) = call(url, defaultHeaders)
    @JvmStatic fun resolveUrl(url: String) = call(url, defaultHeaders)
    /** The map holds the request headers of the page the media was found on. */
    @JvmStatic fun post(url: String, headers: Map<out String?, Any?>?) = call(url, headers)
    /** Posts [payload] as JSON and reads the answer's body. */
    @JvmStatic fun postGraph(url: String, payload: String) = call(url, defaultHeaders, "POST", payload.toRequestBody("application/json".toMediaType()), true)
}
