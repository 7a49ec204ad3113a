package app.api

import app.interceptor.ModeInterceptor
import com.google.gson.Gson
import flowadapter.FlowCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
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
            baseUrl(System.getProperty("api.base.url", "https://api.service.example"))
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
}
