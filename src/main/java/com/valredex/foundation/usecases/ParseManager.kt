package com.valredex.foundation.usecases

import android.content.Context
import com.parse.Parse
import com.valredex.foundation.models.Environment
import com.valredex.foundation.networking.Server

/**
 * Starts the Parse SDK (users, sessions, installations, trips, alert regions). The server is the
 * Parse Server at `<backend>:1337/parse/` of the backend setting (see [Server.backend]), on this
 * machine when the setting is off. Production and development use the same application.
 */
object ParseManager {

    private const val APPLICATION_ID = "evchargerlocator"
    private const val DEFAULT_BACKEND = "http://127.0.0.1"

    /** @param environment an [Environment] value (0 production, 1 development). */
    @JvmStatic
    fun init(context: Context, environment: Int) {
        val backend = Server.backend
        val configuration = Parse.Configuration.Builder(context.applicationContext)
            .applicationId(APPLICATION_ID)
            .server("${backend ?: DEFAULT_BACKEND}:1337/parse/")
        // Against the local server a dead backend fails at once instead of after the SDK's retries.
        if (backend != null) configuration.maxRetries(0)
        Parse.initialize(configuration.build())
    }
}
