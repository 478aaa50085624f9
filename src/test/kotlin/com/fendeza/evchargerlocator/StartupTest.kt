/*
 * Checks where the launch chain ends at start-up. A fresh install ends on the authentication
 * activity. A logged-in user whose device has a location ends on the map activity, whose single
 * search-map fragment holds at least one marker.
 */
package com.fendeza.evchargerlocator

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.fendeza.evchargerlocator.authentication.view.AuthActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.map.SearchMapFragment
import com.parse.ParseTestReset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    @Test
    fun freshInstallOpensOnboarding() {
        assertEquals(AuthActivity::class.java, AppRun.launch().javaClass)
    }

    @Test
    fun userWithParseSessionLandsOnMapWithNearbyStations() {
        // The location and the session are both set before launch, because launch follows the app
        // from its first activity.
        AppRun.deviceAt()
        AppRun.logInLocalUser()

        val activity = AppRun.launch() as MapHolderActivity
        // single() fails unless exactly one SearchMapFragment is attached at the top level.
        val map = activity.supportFragmentManager.fragments.filterIsInstance<SearchMapFragment>().single()
        assertTrue("stations around the user are shown", map.markers.isNotEmpty())
    }
}
