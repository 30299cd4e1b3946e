package qncx.external.common.network

import okhttp3.OkHttpClient
import qncx.external.common.network.interceptor.TokenInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit for the app's API, over OkHttp with the TokenInterceptor and Gson bodies. The base
 * URL is the JVM setting `kkai.api.url` (default http://localhost:8080/), read on each init().
 */
class RetrofitManager private constructor(baseUrl: String) {

    /**
     * baseUrl throws if the URL cannot be parsed or its path does not end in '/'. The client is
     * built once per manager.
     */
    val retrofit: Retrofit? = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(TokenInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    companion object {
        const val API_URL_SETTING = "kkai.api.url"

        var retrofitManager: RetrofitManager? = null
            private set

        // Called from Application.attachBaseContext, before Utils.init: nothing here reads SPUtils.
        fun init() {
            // Each call builds a new client and interceptor. Code still holding the old retrofit
            // keeps the old base URL.
            retrofitManager = RetrofitManager(System.getProperty(API_URL_SETTING, "http://localhost:8080/"))
        }
    }
}
