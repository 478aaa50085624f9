/*
 * Calls the foundation's use cases and a repository directly against the local Parse Server and
 * station API, with no screen involved. Each test body is a block passed to AppRun.await, and the
 * logged-in user comes from AppRun.logInLocalUser. ParseTestReset clears the static Parse state
 * after every test.
 */
package com.valredex.foundation

import com.fendeza.evchargerlocator.AppRun
import com.parse.ParseTestReset
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.networking.Server
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.services.IStationApi
import com.valredex.foundation.utils.provideApi
import com.valredex.foundation.usecases.routing.GetDistanceUseCase
import com.valredex.foundation.usecases.station.AddBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.DeleteBookmarkedLocationUseCase
import com.valredex.foundation.usecases.station.GetBookmarkedLocationsUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.LoginUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The foundation's use cases against the local Parse Server and company API replacement. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    @Test
    fun logInWithParseRefusesAWrongPassword() = AppRun.await {
        AppRun.logInLocalUser()
        // The same account must succeed with its password and fail with a wrong one. A failure
        // shows as a failed Result, not a thrown exception.
        assertTrue(LoginUseCase().login("driver@example.com", "local-pass-1").isSuccess)
        assertFalse(LoginUseCase().login("driver@example.com", "wrong-password").isSuccess)
    }

    @Test
    fun stationDetailsAndBookmarksOfTheLoggedInUser() = AppRun.await {
        AppRun.logInLocalUser()
        // The cast throws ClassCastException if the fetch returns anything but Success.
        val details = GetStationDetailsUseCase().fetch("2001") as ResultWrapperV2.Success
        assertEquals("Union Station Garage", details.value.station.name)
        val stationApi = provideApi(IStationApi::class.java, Server.ChargeHub)
        assertTrue(StationRepository(stationApi).getStationComments(2001, language = "en") is ResultWrapperV2.Success)

        // The session token of the logged-in user; !! fails the test when there is none.
        val token = GetSessionTokenUseCase().fetch()!!
        // Add, then delete, each checked by a new fetch, so the test leaves no bookmark behind.
        AddBookmarkedLocationUseCase().addBookmarkedLocation(token, 2001)
        assertTrue(GetBookmarkedLocationsUseCase().fetch(token).getOrThrow().any { it.locationID == 2001 })
        DeleteBookmarkedLocationUseCase().deleteBookmarkedLocation(token, 2001)
        assertFalse(GetBookmarkedLocationsUseCase().fetch(token).getOrThrow().any { it.locationID == 2001 })
    }

    @Test
    fun drivingDistanceIsComputedFromTheCoordinates() = AppRun.await {
        val montreal = 45.5019 to -73.5674
        val toronto = 43.6532 to -79.3832
        val metres = GetDistanceUseCase().fetch(montreal, toronto).getOrThrow()
        // Metres, checked against a loose 450–650 km range.
        assertTrue("Montréal–Toronto is about 500 km, got $metres m", metres in 450_000L..650_000L)
    }
}
