/*
 * Checks the map screen's layout for a logged-in user who has the map onboarding turned off. Each
 * expected label must be among the visible texts or be the search bar's hint. The map must have a
 * height and end at or above the bottom navigation, and the bottom navigation must sit flush with
 * its parent's bottom edge.
 */
package com.fendeza.evchargerlocator

import android.view.View
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.parse.ParseTestReset
import com.valredex.foundation.usecases.PreferencesManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenLayoutsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    @Test
    fun mapTabShowsItsLabelledControlsAboveTheBottomNavigation() {
        AppRun.logInLocalUser()
        PreferencesManager.setShouldShowMapOnboarding(false)
        val activity = AppRun.launch() as MapHolderActivity
        val texts = AppRun.visibleTexts(activity)
        listOf("Search", "Filters", "Contribute", "Legend", "Refresh", "My location", "Map", "Trip", "Community", "Profile").forEach {
            // visibleTexts reads only the text of a TextView, not its hint, so a label that shows
            // only as the search field's hint also passes.
            assertTrue("$it in $texts", it in texts || activity.findViewById<android.widget.EditText>(R.id.editText_searchBar).hint == it)
        }
        val map = activity.findViewById<View>(R.id.fragment_search_map)
        val nav = activity.findViewById<View>(R.id.bottom_navigation_view_map)
        assertTrue("tab content ends where the bottom navigation starts", map.height > 0 && map.bottom <= nav.top && nav.bottom == (nav.parent as View).height)
    }
}
