/*
 * Stores a user's location alert regions as Parse "new_station_notification" objects and reads
 * them back through the user's "new_station_notifications" relation. Each method makes blocking
 * Parse calls and returns a Result instead of throwing, so Parse exceptions come back as failures.
 * Creation links the object to the user and current installation, while edit and delete look it up
 * by id.
 */
package com.valredex.foundation.services

import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.NotificationItem
import com.valredex.foundation.models.user.User
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

open class AlertRegionsAPI {
    open fun getAlertRegions(currentUser: User): Result<List<NotificationItem>> {
        (currentUser.raw as? ParseUser)?.also { parseUser ->
            try {
                // Regions come back oldest first by creation time, each wrapped in a
                // NotificationItem.
                return Result.success(
                    parseUser.getRelation<ParseObject>("new_station_notifications")
                        .query.addAscendingOrder("createdAt").find().map { parseObject ->
                            NotificationItem(parseObject)
                        }
                )
            } catch (error: Exception) {
                return Result.failure(error)
            }
        }
        // Reached when the user's raw object is not a ParseUser; the failure holds an Exception
        // with no message.
        return Result.failure(Exception())
    }

    open fun createAlertRegion(
        alertLatLng: LatLng,
        alertDist: Int,
        alertName: String,
        user: User,
    ): Result<Unit> {
        (user.raw as? ParseUser)?.also { parseUser ->
            ParseInstallation.getCurrentInstallation()?.also { installation ->
                val parseObject = ParseObject("new_station_notification").apply {
                    put("latitude", alertLatLng.latitude)
                    put("longitude", alertLatLng.longitude)
                    put("distance", alertDist)
                    put("name", alertName)
                    put("user", parseUser)
                    // With no current installation nothing is created and the failure at the end
                    // is returned.
                    put("installation_pointer", installation)
                }
                try {
                    // The region is saved before the user, so if the user save throws, the region
                    // stays stored outside the user's relation and a failure is still returned.
                    parseObject.save()
                    parseUser.getRelation<ParseObject>("new_station_notifications").add(parseObject)
                    parseUser.save()
                    return Result.success(Unit)
                } catch (error: Exception) {
                    return Result.failure(error)
                }
            }
        }
        return Result.failure(Exception())
    }

    open fun editAlertRegion(
        alertId: String,
        alertLatLng: LatLng,
        alertDist: Int,
        alertName: String,
    ): Result<Unit> {
        val parseObject = try {
            ParseQuery.getQuery<ParseObject>("new_station_notification").get(alertId)
        } catch (error: Exception) {
            return Result.failure(error)
        }
        // Only position, distance and name change; the user and installation pointers keep their
        // stored values.
        parseObject.apply {
            put("latitude", alertLatLng.latitude)
            put("longitude", alertLatLng.longitude)
            put("distance", alertDist)
            put("name", alertName)
        }
        try {
            parseObject.save()
            return Result.success(Unit)
        } catch (error: Exception) {
            return Result.failure(error)
        }
    }

    open fun deleteAlertRegion(
        alertId: String,
    ): Result<Unit> {
        try {
            // A missing id or a failed delete both come back as a failure.
            ParseQuery.getQuery<ParseObject>("new_station_notification").get(alertId).delete()
            return Result.success(Unit)
        } catch (error: Exception) {
            return Result.failure(error)
        }
    }
}
