/*
 * Forwards every alert-region call straight to the injected AlertRegionsAPI and returns its result
 * unchanged, so callers depend on this repository rather than on the API.
 */
package com.valredex.foundation.repositories

import com.google.android.gms.maps.model.LatLng
import com.valredex.foundation.models.user.User
import com.valredex.foundation.services.AlertRegionsAPI

/**
 * Open, so it can be subclassed; it holds no state beyond the API.
 */
open class AlertRegionRepository (
    private val api: AlertRegionsAPI
) {

    fun getAlertRegions(user: User) = api.getAlertRegions(user)

    fun createAlertRegion(alertLatLng: LatLng, alertDist: Int, alertName: String, user: User) =
        api.createAlertRegion(alertLatLng, alertDist, alertName, user)

    fun editAlertRegion(alertId: String, alertLatLng: LatLng, alertDist: Int, alertName: String) =
        api.editAlertRegion(alertId, alertLatLng, alertDist, alertName)

    fun deleteAlertRegion(alertId: String) = api.deleteAlertRegion(alertId)

}
