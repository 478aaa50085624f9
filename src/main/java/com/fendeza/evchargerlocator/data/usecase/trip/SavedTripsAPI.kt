/*
 * Stores, lists and deletes a user's trips as Parse "trip" objects with user, name and url fields,
 * returning each result as a Retrofit Response. Each method returns 401 for a null user before
 * querying, runs a blocking Parse call, and turns any thrown exception into a 500 whose body is
 * the exception message. The trip name acts as the per-user key: saving skips a name that already
 * exists, and deleting removes the first match. The class and its methods are open, so they can be
 * overridden.
 */
package com.fendeza.evchargerlocator.data.usecase.trip

import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

open class SavedTripsAPI {
    open fun getSavedTrips(user: ParseUser?): Response<List<Trip>> {
        if (user == null)
            return Response.error(401, "Unauthorized".toResponseBody())

        val query: ParseQuery<ParseObject> =
            ParseQuery.getQuery<ParseObject>("trip").whereEqualTo("user", user)
        query.addDescendingOrder("createdAt")

        try {
            // find() runs synchronously, so this call blocks until Parse answers.
            val objects: List<ParseObject> = query.find()
            val tripList = mutableListOf<Trip>()
            for (obj in objects) {
                // Objects missing either key are skipped rather than failing the whole list; a key
                // that is present with a null value maps to "---" for the name or to an empty url.
                if (obj.containsKey("name") && obj.containsKey("url")) {
                    val trip = Trip(
                        obj.getString("name") ?: "---",
                        obj.getString("url") ?: ""
                    )
                    tripList.add(trip)
                }

            }


            return Response.success(tripList)
        } catch (ex: Exception) {
            return Response.error(500, (ex.message ?: "").toResponseBody())
        }
    }

    open fun saveNewTrip(user: ParseUser?, tripName: String, url: String): Response<Boolean> {
        if (user == null)
            return Response.error(401, "Unauthorized".toResponseBody())

        // Check if trip already exists
        val query: ParseQuery<ParseObject> =
            ParseQuery.getQuery<ParseObject>("trip").whereEqualTo("user", user)
                .whereEqualTo("name", tripName)

        try {
            val objects: List<ParseObject>? = query.find()

            // An existing name yields success(false) rather than an error, so callers must read
            // the body to tell it from a new save.
            if (objects != null && objects.isNotEmpty()) {
                // trip is already saved
                return Response.success(false)
            } else {
                val parseObject = ParseObject("trip")
                parseObject.put("user", user)
                parseObject.put("name", tripName)
                parseObject.put("url", url)

                parseObject.save()
                return Response.success(true)
            }
        } catch (ex: Exception) {
            return Response.error(500, (ex.message ?: "").toResponseBody())
        }
    }

    open fun deleteTrip(user: ParseUser?, tripName: String): Response<Boolean> {
        if (user == null)
            return Response.error(401, "Unauthorized".toResponseBody())

        // Find the trip to delete
        val query: ParseQuery<ParseObject> =
            ParseQuery.getQuery<ParseObject>("trip").whereEqualTo("user", user)
                .whereEqualTo("name", tripName)

        try {
            val objects: List<ParseObject>? = query.find()
            if (objects != null && objects.isNotEmpty()) {
                // Only the first match is deleted; other trips with the same name remain.
                objects[0].delete()

                return Response.success(true)
            } else {
                // A missing trip is reported as 500, the same code used for exceptions.
                return Response.error(500, "Trip Not Found".toResponseBody())
            }
        } catch (ex: Exception) {
            return Response.error(500, (ex.message ?: "").toResponseBody())
        }
    }
}
