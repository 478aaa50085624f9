package com.valredex.foundation.networking

import android.content.Context
import com.parse.ParseUser
import com.valredex.foundation.utils.getAppVersionCode
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services (Gson bodies). Every request goes through [interceptor]: it sends
 * the company API's common headers when a service leaves them out, and, when the backend setting
 * is on, points the request at this machine (see [Server.local]).
 */
object RetrofitClient {

    private const val CACHE_SIZE = 10L * 1024 * 1024

    private var cache: Cache? = null

    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = request.url.toString()
        val builder = request.newBuilder()
        if (Server.values().any { url.startsWith(it.value) }) {
            if (request.header("ch-device") == null) builder.header("ch-device", "Android")
            if (request.header("ch-version") == null) builder.header("ch-version", getAppVersionCode())
            if (request.header("Ocp-Apim-Subscription-Key") == null) builder.header("Ocp-Apim-Subscription-Key", "YOUR_APIM_SUBSCRIPTION_KEY")
            if (request.header("x-auth") == null) sessionToken()?.let { builder.header("x-auth", it) }
        }
        val local = Server.local(url)
        if (local != url) builder.url(local)
        chain.proceed(builder.build())
    }

    private val cachedClient by lazy { client(cache) }
    private val client by lazy { client(null) }

    /** Sets up the HTTP cache in the app's cache directory; call once at start. */
    @JvmStatic
    fun init(context: Context) {
        cache = Cache(File(context.cacheDir, "http_cache"), CACHE_SIZE)
    }

    fun <T> create(api: Class<T>, baseUrl: String): T = retrofit(cachedClient, baseUrl).create(api)

    fun <T> createWithoutCache(api: Class<T>, baseUrl: String): T = retrofit(client, baseUrl).create(api)

    private fun client(cache: Cache?) = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(interceptor)
        .build()

    private fun retrofit(client: OkHttpClient, baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /** The session token of the signed-in Parse user, or null. */
    private fun sessionToken(): String? = try {
        ParseUser.getCurrentUser()?.sessionToken
    } catch (e: Exception) {
        null
    }
}
