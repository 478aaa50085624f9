/*
 * Implements AppLinkNavigator by turning the parameters of a universal link into a screen launch
 * from the stored context. Station details and map filters read the "locId" and "highlight"
 * parameters, and the other routes ignore their map. Map, account and trip planner call
 * onRequestCloseParent after starting their activity, so the caller can close its own screen. FAQ,
 * station details, filters and notifications leave the parent open.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.content.Intent

import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.filter.FilterHighlight
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.ui.user.UserNotificationsActivity
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.user.GetUserUseCase

class UniversalLinkNavigator(
    private val context: Context,
    private val getUserUseCase: GetUserUseCase = GetUserUseCase(),
    private val onRequestCloseParent: () -> Unit = {}
): AppLinkNavigator {
    override fun openStationDetails(parameters: Map<String, String>) {
        // A missing or non-numeric locId, such as "abc", becomes 0L, which is still passed to the
        // station screen.
        val stationId = parameters["locId"]?.toLongOrNull() ?: 0L
        context.startActivity(
            StationHolderActivity.generateIntent(
                context = context,
                stationId = stationId,
                replaceRootOnClose = true
            )
        )
    }

    override fun openFAQ(parameters: Map<String, String>) {
        // fetchBlocking runs on whichever thread calls openFAQ, and its result is passed to
        // UserSupport before the support screen is shown.
        UserSupport(context, getUserUseCase.fetchBlocking()).show()
    }

    override fun openMap(parameters: Map<String, String>) {
        context.startActivity(Intent(context, MapHolderActivity::class.java))
        // Runs after startActivity, so the new screen has already been requested before the parent
        // is asked to close.
        onRequestCloseParent()
    }

    override fun openMapFilters(parameters: Map<String, String>) {
        val highlightDeepLink = parameters["highlight"]

        // The match is exact and case-sensitive against enum names; an unknown or absent value
        // gives null, so the filters open without a highlight.
        fun getHighlight() = FilterHighlight.values().firstOrNull { enum ->
            enum.name == highlightDeepLink
        }

        context.startActivity(
            MapFilterComposableActivity.generateIntent(
                context,
                // Show highlight, if there is any provided
                getHighlight()
            )
        )
    }

    override fun openNewStationNotifications(parameters: Map<String, String>) {
        // No close request is made here, so the parent stays on the back stack.
        context.startActivity(Intent(context, UserNotificationsActivity::class.java))
    }

    override fun openAccount(parameters: Map<String, String>) {
        context.startActivity(Intent(context, NewProfileActivity::class.java))
        onRequestCloseParent()
    }

    override fun openTripPlanner(parameters: Map<String, String>) {
        context.startActivity(Intent(context, TripActivity::class.java))
        onRequestCloseParent()
    }
}
