/*
 * Turns the callback-based platform location lookup into a suspend call that always returns a
 * Result and never throws to the caller. The lookup uses only the first granted location
 * permission and the first enabled provider. It then waits on
 * LocationManagerCompat.getCurrentLocation with a cancellation signal and a one-off executor. Both
 * are torn down when the coroutine is cancelled.
 */
package com.valredex.foundation.services

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import com.valredex.foundation.utils.Permissions
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Executors
import kotlin.coroutines.resume

class SystemLocationService(private val context: Context): LocationService {

    /**
     * Every early exit resumes with Result.failure, so callers branch on the Result instead of
     * catching exceptions.
     */
    override suspend fun getLocation(): Result<Location> = suspendCancellableCoroutine { continuation ->
        try {
            // use the first granted location permission
            for(permission in Permissions.locationPermissions) {
                // Every path inside this branch returns, so later permissions in the list are only
                // checked while earlier ones remain ungranted.
                if(ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    val locationManager: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    if(locationManager == null) {
                        continuation.resume(Result.failure(Exception("No Location Manager")))
                        return@suspendCancellableCoroutine
                    }

                    // getProviders(true) lists only enabled providers, and an empty list yields
                    // null here instead of an IndexOutOfBoundsException.
                    val locationProvider = locationManager.getProviders(true).getOrNull(0)
                    if(locationProvider == null) {
                        continuation.resume(Result.failure(Exception("No Location Provider")))
                        return@suspendCancellableCoroutine
                    }

                    val cancellationSignal = CancellationSignal()
                    val executor = Executors.newSingleThreadExecutor()
                    // If the coroutine is cancelled before the callback fires, this stops the
                    // pending platform request and frees the executor thread.
                    continuation.invokeOnCancellation {
                        cancellationSignal.cancel()
                        executor.shutdown()
                    }

                    // A new single-thread executor is made per call, so the callback, and the
                    // resume, run off the calling thread. It is shut down once the callback runs.
                    LocationManagerCompat.getCurrentLocation(locationManager, locationProvider, cancellationSignal, executor) {location ->
                        executor.shutdown()
                        // The platform reports a failed or timed-out fix as a null location, which
                        // is mapped to a failure here.
                        if(location == null) {
                            continuation.resume(Result.failure(Exception("Null Location")))
                        }
                        else {
                            continuation.resume(Result.success(location))
                        }
                    }
                    // Returning without resuming leaves the coroutine suspended until the callback
                    // or cancellation completes it.
                    return@suspendCancellableCoroutine
                }
            }

            // Reached only when no permission in Permissions.locationPermissions is granted,
            // including when that list is empty.
            continuation.resume(Result.failure(Exception("Permissions Not Granted")))
        }
        catch (e: Exception) {
            // This catches exceptions thrown while setting up, such as a SecurityException from
            // the manager, but not errors raised later inside the callback.
            continuation.resume(Result.failure(e))
        }
    }

}
