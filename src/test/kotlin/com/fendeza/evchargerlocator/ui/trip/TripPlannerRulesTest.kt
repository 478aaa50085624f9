/*
 * Checks the planner's rules below the screens: that a Trip survives the round trip through its
 * url, that CreateTripViewModel validates and reverts picks, and that TripDetailsViewModel saves
 * against the local Parse backend. The save test changes login state partway through, so its steps
 * must run in the order written.
 */
package com.fendeza.evchargerlocator.ui.trip

import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.data.model.SerializableLatLng
import com.fendeza.evchargerlocator.data.usecase.trip.SaveTripUseCase
import com.fendeza.evchargerlocator.data.usecase.trip.TripRepository
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.ui.trip.details.TripDetailsViewModel
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Suggestion
import com.valredex.foundation.usecases.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the trip planner rests on: the trip link, place picking, and saving/deleting in Parse. */
@RunWith(RobolectricTestRunner::class)
class TripPlannerRulesTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    @Test
    fun theTripLinkCarriesPlacesRouteAndStopsToTheSavedCopy() {
        // The long constructor builds the url, and the two-argument constructor parses it back, so
        // equality shows that every field survives.
        val trip = Trip("Road trip", 12f, "Montréal, Québec, Canada", SerializableLatLng(45.5019, -73.5674),
            "Laval, Québec, Canada", SerializableLatLng(45.6066, -73.7124), 2, listOf(1008, 1001))
        val saved = Trip("Road trip", trip.url)
        assertEquals(trip, saved)
        // Stop order is kept as given: 1008 stays before 1001.
        assertEquals(listOf(1008, 1001), saved.stations)
        assertEquals("Laval, Québec, Canada", saved.destinationName)
        // A trip with no stops comes back with an empty station list.
        assertTrue(Trip("No stops", Trip("x", 1f, "A", SerializableLatLng(1.0, 2.0), "B", SerializableLatLng(3.0, 4.0), 0, emptyList()).url).stations.isEmpty())
        // a name with a character that the link escapes comes back as written
        assertEquals("Borne 100% verte", Trip("x", Trip("x", 1f, "Borne 100% verte", SerializableLatLng(1.0, 2.0), "B",
            SerializableLatLng(3.0, 4.0), 0, emptyList()).url).startingPointName)
    }

    @Test
    fun findRouteNeedsBothPlacesPickedAndTypingAgainCanBeReverted() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel = CreateTripViewModel()
        viewModel.onStartingPointTextChange("Montr")
        // Only text has been typed and no suggestion picked, so both places are marked invalid and
        // no activity starts.
        viewModel.onClickFindRoute(context)
        assertTrue(viewModel.isStartInvalid.value && viewModel.isDestinationInvalid.value)
        assertNull(shadowOf(context).nextStartedActivity)

        AppRun.idle(200)
        val montreal = Suggestion("Montréal, Québec, Canada").apply { latitude = 45.5019; longitude = -73.5674 }
        viewModel.onStartPointItemClick(montreal)
        viewModel.onStartingPointTextChange("Lav")
        // Reverting brings back the picked suggestion's name over the new typing and clears the
        // invalid flag.
        viewModel.requestRevertToPreviousState(CreateTripViewModel.InputSource.STARTING_POINT)
        assertEquals(montreal.name, viewModel.startText.value)
        assertFalse(viewModel.isStartInvalid.value)
        viewModel.onRouteDeviationChange(8.05f)
        // The deviation is shown in whole miles: 8.05 divided by about 1.609 per mile is about
        // 5.00, shown as "5 mi".
        assertEquals("5 mi", viewModel.routeDeviationDistanceText.value)
    }

    @Test
    fun savingATripNeedsAUserAndANameThatTheUserHasNotUsedYet() {
        val name = "Rules ${System.nanoTime()}"
        val stop = MapLocation(1, "", false, 45.5365, 1001, "Marché Jean-Talon", -73.6149, "VoltNord")
        // Each phase gets a fresh view model with the same Montréal and Laval points and one stop,
        // so only login state and the name change between phases.
        fun details() = TripDetailsViewModel(
            TripDetailsViewModel.TripDetails(false, "", 1f, 0, Suggestion("Montréal").apply { latitude = 45.5019; longitude = -73.5674 },
                Suggestion("Laval").apply { latitude = 45.6066; longitude = -73.7124 }, mutableListOf(stop)),
            UserManager(), SaveTripUseCase()
        )
        val loggedOut = details()
        loggedOut.save(name); AppRun.idle(1_000)
        // Saving with no user sets promptLogin instead of saving.
        assertEquals(0, loggedOut.promptLogin.value)

        AppRun.logInLocalUser()
        val first = details()
        // A name that is only a space counts as empty.
        first.save(" "); AppRun.idle(500)
        assertEquals(R.string.trip_map_error_name_cannot_be_empty, first.toastMessage.value)
        // save returns a Job, and joining it inside await waits until the backend has answered.
        AppRun.await { first.save(name).join() }
        assertEquals(R.string.trip_map_trip_saved, first.toastMessage.value)
        first.onBackPressed()
        // closePage reports whether a save succeeded, so leaving after a rejected save reports
        // false.
        assertTrue(first.closePage.value!!.tripSaved)

        val second = details()
        AppRun.await { second.save(name).join() }
        assertEquals(R.string.trip_map_error_trip_name_unique, second.toastMessage.value)
        second.onBackPressed()
        assertFalse(second.closePage.value!!.tripSaved)

        val user = AppRun.await { UserManager().getCurrentUser() }
        val trips = AppRun.await { TripRepository().getSavedTrips(user) } as ResultWrapperV2.Success
        // Exactly one stored trip has the name, so the rejected second save wrote nothing.
        assertEquals(1, trips.value.count { it.name == name })
        assertTrue(AppRun.await { TripRepository().deleteTrip(user, name) } is ResultWrapperV2.Success)
        // Deleting a name that is already gone does not return Success.
        assertFalse("a trip that is gone cannot be deleted again", AppRun.await { TripRepository().deleteTrip(user, name) } is ResultWrapperV2.Success)
        ParseUser.logOut()
    }
}
