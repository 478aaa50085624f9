/*
 * Wraps a location service so callers can either suspend for a Result or start a Job that fetches
 * on the IO dispatcher and hands the location to a callback on the Main dispatcher.
 */
package com.valredex.foundation.usecases

import android.location.Location

import com.valredex.foundation.services.LocationService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetUserLocationUseCase(private val service: LocationService) {
    suspend fun fetch(): Result<Location> {
        return service.getLocation()
    }

    fun fetch(onLocationFetched: (Location) -> Unit): Job = CoroutineScope(Dispatchers.Main).launch {
        val result: Result<Location> = withContext(Dispatchers.IO) {
            fetch()
        }
        // The callback runs only on success; a failed Result ends the Job without calling it.
        result.getOrNull()?.let(onLocationFetched)
    }
}
