/*
 * Declares a suspend call that yields a Location and reports failure through Result.
 */
package com.valredex.foundation.services

import android.location.Location

interface LocationService {
    suspend fun getLocation(): Result<Location>
}
