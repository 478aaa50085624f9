/*
 * Adds a Basic Authorization header to each request passing through this OkHttp interceptor. Any
 * exception thrown further down the chain becomes a synthetic 500 response, so the exception does
 * not reach the caller. When an application context exists, the exception is reported to
 * Analytics, and the response's message and body carry a localized network-error text.
 */
package com.valredex.foundation.networking

import com.valredex.foundation.R
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.utils.getApplication
import java.io.IOException
import java.util.Locale
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class BasicAuthInterceptor
    constructor(user: String, password: String) : Interceptor {

    // Encoded once at construction, so each request reuses the same header value.
    private val credentials: String = Credentials.basic(user, password)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Authorization value already on the request rather than adding a
        // second one.
        val request: Request = chain.request()
            .newBuilder()
            .header("Authorization", credentials).build()
        return try {
            chain.proceed(request)
        } catch (exception: Exception) {
            getApplication()?.applicationContext?.let {
                Analytics(it, javaClass, "Basic Auth Interceptor")
                    .logException(exception)
            }
            val message = provideErrorMessage()
            // The request and protocol are set because Response.Builder requires both before
            // build().
            Response.Builder().code(500).message(message)
                .request(request).protocol(Protocol.HTTP_1_0)
                .body(message.toResponseBody(null))
                .build()
        }
    }

    private fun provideErrorMessage(): String {
        getApplication()?.applicationContext?.let { context ->
            return context.getString(R.string.error_network_try_again_later)
        }

        // Used only without an application context: a French default locale gets the French text,
        // and any other language gets the English one.
        return if (Locale.getDefault().language == Locale.FRENCH.language) {
            "Une erreur réseau est survenue. Réessayez plus tard."
        } else {
            "A network error occurred. Please try again later."
        }
    }
}
