/*
 * Robolectric tests that drive the map tab end to end and check the rules behind it. Each job
 * launches the map with a faked device position and a logged-in user, then moves the camera, taps
 * markers, types searches or opens filters, and reads the result back from markers, views, Compose
 * semantics and stored preferences. The rule tests call the view models and the recent-search
 * repository directly. Preferences, stored filters and the recent-search database outlive a single
 * launch, so a second openMap in the same test sees what the first one saved. openFilters and
 * saveFilters are meant to be used as a pair on the same map activity.
 */
package com.fendeza.evchargerlocator.ui.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.filter.MapFilterViewModel
import com.fendeza.evchargerlocator.ui.filter.MapFilterViewModel.StationNetworkStates
import com.fendeza.evchargerlocator.ui.ratemyapp.RateMyAppViewModel
import com.fendeza.evchargerlocator.ui.passport.PassportJobsTest
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.view.WebFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.parse.ParseTestReset
import com.valredex.foundation.database.AppDatabase
import com.valredex.foundation.database.LocationSearch
import com.valredex.foundation.database.Network
import com.valredex.foundation.models.MapLocation
import com.valredex.foundation.repositories.MapRepository
import com.valredex.foundation.services.IMapApi
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.networking.Server
import com.valredex.foundation.utils.provideApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fendeza.evchargerlocator.AppRun.waitFor

/**
 * Native graphics mode gives real text measurement and drawing, which the text-bounds checks and
 * screenshots need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapTabJobsTest {

    /**
     * Runs after every test and calls ParseTestReset.reset so each test starts from that reset.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * A getter, so the application is looked up again on each use instead of being captured once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The device position is set before launch so the map opens on USER. The default logIn logs in
     * the local user; a caller passes its own lambda for another user, or an empty one to keep
     * whoever is logged in. The onboarding flag is stored before launch, and single() throws
     * unless the activity holds exactly one SearchMapFragment.
     */
    private fun openMap(onboarding: Boolean = false, logIn: () -> Unit = { AppRun.logInLocalUser() }): Pair<MapHolderActivity, SearchMapFragment> {
        AppRun.deviceAt(USER.latitude, USER.longitude)
        logIn()
        PreferencesManager.setShouldShowMapOnboarding(onboarding)
        val activity = AppRun.launch() as MapHolderActivity
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SearchMapFragment>().single()
    }

    /**
     * Marker titles are the test's view of which stations the map currently shows.
     */
    private fun titles(map: SearchMapFragment) = map.markers.map { it.title }

    private fun moveTo(map: SearchMapFragment, point: LatLng, zoom: Float) {
        // The camera moves through the gesture path, and the 2000 ms idle lets the loads for the
        // new bounds land before the caller checks markers.
        map.viewModel().googleMap.moveCameraByGesture(CameraUpdateFactory.newLatLngZoom(point, zoom))
        AppRun.idle(2_000)
    }

    /**
     * The fragment's viewModel property can't be reached from here, so its getter is fetched by
     * name and made accessible. A rename of that property makes this throw NoSuchMethodException.
     */
    private fun SearchMapFragment.viewModel(): SearchMapViewModel =
        SearchMapFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(this) as SearchMapViewModel

    /** A tap on the Compose node (merged, as a button merges its label) that shows [text]. */
    private fun clickText(root: View, text: String) {
        // Depth-first, parent before children. A node matches only if one of its Text values
        // equals text exactly and it carries OnClick, and the first match wins.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && node.config.contains(SemanticsActions.OnClick)) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // A Compose root is searched through its semantics tree only. Any other ViewGroup is
        // searched child by child in order, and a plain leaf view yields null.
        fun walk(view: View): SemanticsNode? = (view as? RootForTest)?.let { find(it.semanticsOwner.rootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        // An AssertionError makes a missing label read as a test failure rather than a crash.
        val node = walk(root) ?: throw AssertionError("no tappable \"$text\"")
        // Runs the click lambda directly rather than sending a touch. The !! throws if the action
        // has no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle(500)
    }

    /** The rows the search list shows on screen. */
    private fun rows(map: SearchMapFragment): List<View> {
        val list = map.binding.recyclerViewSearches
        // isShown also needs every ancestor visible, so a hidden list counts as no rows even when
        // its adapter has items. childCount counts only the rows laid out, not the whole adapter.
        return if (list.isShown) (0 until list.childCount).map { list.getChildAt(it) } else emptyList()
    }

    /**
     * Builds a new repository over a new database handle on each call. It reads the same stored
     * recent searches the app uses.
     */
    private fun recentSearches() = MapRepository(AppDatabase(app).recentSearchesDao(), provideApi(IMapApi::class.java, Server.ChargeHub))

    /**
     * The row's title TextView, read as plain text.
     */
    private fun rowTitle(row: View) = row.findViewById<android.widget.TextView>(com.fendeza.evchargerlocator.R.id.title).text.toString()

    private fun openFilters(activity: Activity, map: SearchMapFragment): Pair<MapFilterComposableActivity, android.content.Intent> {
        // The click only records a start-for-result request under Robolectric, so the filters
        // activity is built by hand from that request's intent. The intent is returned so
        // saveFilters can answer the same request.
        map.binding.buttonFilters.performClick()
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val filters = Robolectric.buildActivity(MapFilterComposableActivity::class.java, intent).setup().get()
        AppRun.idle(1_000)
        return filters to intent
    }

    private fun saveFilters(activity: Activity, filters: MapFilterComposableActivity, intent: android.content.Intent) {
        // The screen must finish on Save before the result is delivered. The result is
        // RESULT_CANCELED with no data, so callers judge the outcome by the markers and the stored
        // filters, not by extras.
        clickText(filters.window.decorView, "Save")
        waitFor("the filters screen closes on save") { filters.isFinishing }
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        AppRun.idle(3_000)
    }

    // region jobs

    @Test
    fun mapShowsStationsOfTheBoundsAndAMarkerTapOpensItsCardAndStationPage() {
        val (activity, map) = openMap()
        // The first load around USER must bring this nearby station before the camera moves.
        waitFor("markers around the user") { titles(map).contains("Hôtel Gare Centrale") }
        AppRun.screenshot(activity, File("target/screens/map-tab.png"))

        moveTo(map, UNION_STATION, 15f)
        // The old station has to vanish as well, which shows the markers were replaced for the new
        // bounds and not just added to.
        waitFor("the new bounds' stations") { titles(map).contains("Union Station Garage") && !titles(map).contains("Hôtel Gare Centrale") }

        // single() fails if the title is on more than one marker.
        val marker = map.markers.single { it.title == "Union Station Garage" }
        map.viewModel().googleMap.clickMarker(marker)
        // the first tap on a level-3 marker explains its kind, once
        waitFor("the marker's popup") { "Level 3 fast charger" in AppRun.visibleTexts(map.binding.composableContainer) }
        AppRun.screenshot(activity, File("target/screens/map-marker-popup.png"))
        // Closing the popup empties the Compose container, and the stored flag stays off so the
        // explanation isn't shown again.
        AppRun.clickText(activity, "Close")
        assertTrue(AppRun.visibleTexts(map.binding.composableContainer).isEmpty())
        assertFalse(PreferencesManager.getShouldShowLevel3StationPopup())

        // The mini card sits in its own ComposeView, separate from the popup container.
        val view = map.binding.searchMapMiniDetailsCardComposeView
        waitFor("the mini card") { AppRun.visibleTexts(view).contains("Union Station Garage") }
        val card = AppRun.visibleTexts(view)
        assertTrue(card.toString(), card.any { it.contains("Circuit Électrique") })
        // the name, the port counts and the Details button get room in the card, from its 20 % guideline on
        val left = IntArray(2).also { view.getLocationInWindow(it) }[0]
        // The !! relies on the card having loaded its location info, which the wait above ensures.
        val info = map.viewModel().locationInfo.value!!
        // The height of one line of the network text is the one-line reference. For a line of 40
        // px, any checked text taller than 60 px fails.
        val line = AppRun.textBounds(view, "Circuit Électrique")!!.height
        for (text in listOf("Union Station Garage", info.availablePortStatus, info.totalPortStatus, "Details")) {
            // For a card 1000 px wide at x = 0, each text must start at 200 or beyond and end by
            // 1000.
            val bounds = AppRun.textBounds(view, text)!!
            // a word squeezed into a narrow column stands taller than wide, or breaks onto a second line
            assertTrue("$text at $bounds", bounds.width > bounds.height && bounds.height < 1.5f * line && bounds.left >= left + 0.2f * view.width && bounds.right <= left + view.width)
        }
        AppRun.screenshot(activity, File("target/screens/map-mini-card.png"))

        // The Details button is a Compose node, so it is found through semantics inside the card
        // view.
        clickText(view, "Details")
        AppRun.idle(2_000)
        // The cast fails if the container is empty or holds another kind of fragment.
        val page = map.parentFragmentManager.findFragmentById(map.binding.fragmentStationContainer.id) as StationFragment
        AppRun.screenshot(activity, File("target/screens/map-station-page.png"))
        // the page is drawn above the search card: a tap on its Back reaches it
        AppRun.touch(activity.window.decorView, page.binding.btnBack)
        AppRun.idle(400)
        // Closing the page must leave the container empty.
        waitFor("the page closed") { map.parentFragmentManager.findFragmentById(map.binding.fragmentStationContainer.id) == null }
    }

    @Test
    fun myLocationButtonRecentresOnTheUser() {
        val (_, map) = openMap()
        // Moving away first makes the recentring visible.
        moveTo(map, UNION_STATION, 12f)
        map.binding.buttonCenterLocation.performClick()
        waitFor("the camera back on the user") {
            // A tolerance of 1e-4 degrees is about 11 m of latitude.
            map.viewModel().googleMap.cameraPosition.target.let { Math.abs(it.latitude - USER.latitude) < 1e-4 && Math.abs(it.longitude - USER.longitude) < 1e-4 }
        }
    }

    @Test
    fun searchListsStationsAndPlacesAndAPickIsKeptInRecentSearchesUntilCleared() {
        // Empties the stored recent searches first so the check after restart sees only this
        // test's pick.
        AppRun.await { recentSearches().deleteAllRecentSearches() }
        val (activity, map) = openMap()
        // Typing into the search bar starts the search, and the wait below covers its results.
        map.binding.editTextSearchBar.setText("Jean-Talon")
        // Both conditions are needed: the results must exist and the list must be laid out on
        // screen.
        waitFor("the search results on screen") { map.viewModel().searchResults.value != null && rows(map).isNotEmpty() }
        assertTrue(map.binding.buttonClearText.isShown)
        val found = rows(map).map { rowTitle(it) }
        // The station match comes first, and geocoded places follow with a suffix after a comma.
        assertEquals("Marché Jean-Talon", found.first())
        assertTrue("a geocoded place is listed: $found", found.drop(1).any { it.startsWith("Marché Jean-Talon, ") })
        AppRun.screenshot(activity, File("target/screens/map-search.png"))

        rows(map).first().performClick()
        // The camera target's latitude must come within 1e-4 of the picked station's.
        waitFor("the camera on the pick") { map.viewModel().googleMap.cameraPosition.target.latitude.let { Math.abs(it - 45.5365) < 1e-4 } }
        // the list makes way for the pick's card
        waitFor("the pick's card") { "Marché Jean-Talon" in AppRun.visibleTexts(map.binding.searchMapMiniDetailsCardComposeView) }
        // Once the pick is made, the list shows no rows.
        assertTrue(rows(map).isEmpty())

        // after a restart the pick is among the recent searches
        val (restarted, again) = openMap()
        // Equality with a one-item list means the pick is the only recent search. The current
        // value goes into the failure message.
        waitFor("the recent searches: ${again.viewModel().recentSearches.value}") { rows(again).map { rowTitle(it) } == listOf("Marché Jean-Talon") }
        AppRun.screenshot(restarted, File("target/screens/map-recent-searches.png"))
        again.binding.textViewClearRecentSearches.performClick()
        waitFor("the recent searches cleared") { again.viewModel().recentSearches.value?.isEmpty() == true && rows(again).isEmpty() }
        // The clearing is checked in storage too, not just on screen.
        assertTrue(AppRun.await { recentSearches().getRecentSearches() }.isEmpty())
    }

    @Test
    fun filtersChangeTheMarkersPersistAndResetWithTheCountOnTheButton() {
        val (activity, map) = openMap()
        // Zoom 11 around USER gives bounds wide enough to include a station outside Passport.
        moveTo(map, USER, 11f)
        waitFor("a station of a network without Passport") { titles(map).contains("Parc Jean-Drapeau") }

        val (filters, intent) = openFilters(activity, map)
        AppRun.screenshot(filters, File("target/screens/map-filters.png"))
        clickText(filters.window.decorView, "Passport only")
        saveFilters(activity, filters, intent)
        // isNotEmpty stops an empty map from passing the absence check.
        waitFor("only Passport stations") { titles(map).isNotEmpty() && !titles(map).contains("Parc Jean-Drapeau") }
        assertTrue(titles(map).contains("Marché Jean-Talon"))
        // One active filter shows "1" on the button, and the notification dot appears.
        assertEquals("1", map.binding.textViewFilterCount.text.toString())
        assertEquals(View.VISIBLE, map.binding.chargerMapFilterNotification.visibility)
        assertTrue(MapFiltersManager(app).getBoolean(MapFiltersManager.FilterKey.ONLY_PASSPORT))

        val (again, intent2) = openFilters(activity, map)
        // Reset asks for confirmation in a dialog, which is found as the latest dialog shown.
        clickText(again.window.decorView, "Reset")
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "CONFIRM")
        AppRun.idle(1_000)
        // The second filters screen answers its own request, intent2, on the same map activity.
        saveFilters(activity, again, intent2)
        waitFor("all stations again") { titles(map).contains("Parc Jean-Drapeau") }
        // After the reset the count goes back to "0" and the stored Passport-only flag is cleared.
        assertEquals("0", map.binding.textViewFilterCount.text.toString())
        assertFalse(MapFiltersManager(app).getBoolean(MapFiltersManager.FilterKey.ONLY_PASSPORT))
    }

    @Test
    fun legendOpensWithItsEntries() {
        val (activity, map) = openMap()
        map.binding.buttonInfo.performClick()
        AppRun.idle(1_000)
        val legend = ShadowDialog.getLatestDialog()
        val texts = AppRun.visibleTexts(legend.window!!.decorView)
        // containsAll needs each label to match exactly, in any order.
        assertTrue(texts.toString(), texts.containsAll(listOf("Level 2", "Level 3", "Available", "Busy", "Offline")))
        AppRun.screenshot(legend.window!!.decorView, File("target/screens/map-legend.png"))
    }

    @Test
    fun contributeOpensTheAddStationPageAtTheUsersPosition() {
        val (_, map) = openMap()
        map.binding.buttonContribute.performClick()
        AppRun.idle(2_000)
        // The contribute page opens as a WebFragment in the same container the station page uses.
        val web = map.parentFragmentManager.findFragmentById(map.binding.fragmentStationContainer.id) as WebFragment
        val url = web.requireArguments().getString("url")!!
        // The URL carries the user's coordinates as formatted by the string template, followed by
        // a userID parameter.
        assertTrue(url, url.startsWith("https://evstations.example/en/add-station-android.html?&lat=${USER.latitude}&lon=${USER.longitude}&userID="))
        // The userID parameter must carry a value.
        assertFalse(url, url.endsWith("userID="))
    }

    @Test
    fun rateTheAppPromptAppearsOnTheFifthLaunchThreeDaysAfterTheFirst() {
        // Four earlier attempts, the first four days ago, make this launch the fifth and more than
        // three days later, so the prompt is due at start.
        PreferencesManager.rateMyAppLaunchAttempts = 4
        PreferencesManager.rateMyAppFirstLaunchAttemptDate = System.currentTimeMillis() - 4 * DAY
        val (activity, map) = openMap()
        // Read right after launch, with no wait, so the decision is made during startup.
        assertTrue(map.rateMyAppViewModel.showRateMyAppDialog.value)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppRun.visibleTexts(dialog).toString(), AppRun.visibleTexts(dialog).contains("Rate the app"))
        AppRun.screenshot(dialog, File("target/screens/map-rate.png"))
    }

    @Test
    fun firstStartTourShowsTheLegendThenTheFiltersAndItsEndBringsTheTabs() {
        // The onboarding flag turned on gives a tour of two steps.
        val (activity, map) = openMap(onboarding = true)
        val tabs = activity.findViewById<View>(com.fendeza.evchargerlocator.R.id.bottom_navigation_view_map)
        waitFor("the tour's first step") { "1/2" in AppRun.visibleTexts(map.binding.composableContainer) }
        // The bottom tabs stay hidden while the tour runs.
        assertFalse(tabs.isShown)
        AppRun.screenshot(activity, File("target/screens/map-onboarding.png"))
        AppRun.clickText(activity, "Next")
        waitFor("the second step") { "2/2" in AppRun.visibleTexts(map.binding.composableContainer) }
        AppRun.clickText(activity, "Got it")
        waitFor("the tabs") { tabs.isShown }
        assertTrue(AppRun.visibleTexts(map.binding.composableContainer).isEmpty())
        // Ending the tour stores the flag as off, so the tour doesn't come back.
        assertFalse(PreferencesManager.shouldShowMapOnboarding)
        AppRun.screenshot(activity, File("target/screens/map-tabs.png"))
    }

    @Test
    fun theChargingSessionButtonShowsOnlyWhileASessionIsOngoing() {
        // Logs in a Passport user through the helper from the Passport tests.
        val (_, map) = openMap { PassportJobsTest.passportUser(5000) }
        // Waits until the session value has been set, so GONE below reflects a finished read and
        // not a pending one.
        waitFor("the recent sessions read") { map.viewModel().session.isInitialized }
        assertEquals(View.GONE, map.binding.cardViewMapChargingStation.visibility)

        val ports = listOf(300101, 300102, 300103, 100101, 100301, 100302, 100501, 100502, 200401, 200402, 200403)
        // any() stops at the first port whose start call answers "{}", so at most one session is
        // started.
        assertTrue("a free Passport port", ports.any { PassportJobsTest.call("passport/charging/session", "POST", """{"port_id":$it}""") == "{}" })
        // The empty login lambda keeps the Passport user logged in for the second launch.
        val (_, again) = openMap { }
        waitFor("the session button") { again.binding.cardViewMapChargingStation.isShown }
        // Stops the session started above.
        PassportJobsTest.call("passport/_test/stop-session", "POST", "{}")
    }

    // endregion

    // region rules

    @Test
    fun rateTheAppCountersHoldThePromptBackUntilDue() {
        // A new view model on each call reads the stored counters afresh, the way a new launch
        // would.
        val vm = { RateMyAppViewModel(EventAnalytics(app, javaClass, "test")) }
        // launches 1 to 4: no prompt, though days have passed
        PreferencesManager.rateMyAppFirstLaunchAttemptDate = System.currentTimeMillis() - 10 * DAY
        // Each requestPrompt counts as a launch. The first four stay silent even ten days after
        // the first.
        repeat(4) { assertFalse(vm().apply { requestPrompt() }.showRateMyAppDialog.value) }
        // the fifth launch but only a day after the first: no prompt
        PreferencesManager.rateMyAppFirstLaunchAttemptDate = System.currentTimeMillis() - DAY
        // The fifth launch, dated only one day after the first, still gets no prompt.
        assertFalse(vm().apply { requestPrompt() }.showRateMyAppDialog.value)
        // Three days plus one second puts the first launch just past the three-day mark.
        PreferencesManager.rateMyAppFirstLaunchAttemptDate = System.currentTimeMillis() - 3 * DAY - 1000
        assertTrue(vm().apply { requestPrompt() }.showRateMyAppDialog.value)
        // "No" puts the next prompt the remote-config days later; the counters no longer matter
        vm().onNegativeButtonClick()
        assertFalse(vm().apply { requestPrompt() }.showRateMyAppDialog.value)
        // A re-prompt date 1 ms in the past is already due.
        PreferencesManager.rateMyAppRePromptingDate = System.currentTimeMillis() - 1
        assertTrue(vm().apply { requestPrompt() }.showRateMyAppDialog.value)
    }

    @Test
    fun markersAreDiffedAtLowZoomAndRedrawnAboveTheClusterThreshold() {
        val (_, map) = openMap()
        val vm = map.viewModel()
        // Only the id and the icon vary between test locations.
        fun loc(id: Int, icon: String = "a") = MapLocation(iconID = 1, iconUrl = icon, isPassportEnabled = true, latitude = 45.0, locationID = id, locationName = "S$id", longitude = -73.0, networkString = "N")
        // The second array keeps 2 with a new icon, adds 4 and drops 1 and 3. The diff therefore
        // adds 4, updates 2 and removes 1 and 3.
        vm.processLocationsArray(listOf(loc(1), loc(2), loc(3)))
        vm.processLocationsArray(listOf(loc(2, "b"), loc(4)))
        assertEquals(listOf(4), vm.addMarkers.value!!.map { it.tag })
        assertEquals(listOf(2), vm.updateMarkers.value!!.map { it.tag })
        // Sorted, because the test doesn't rely on the order of removals.
        assertEquals(listOf(1, 3), vm.removeMarkers.value!!.sorted())

        // zoomed out to 11 and below the map keeps its markers between loads; above it redraws them all
        moveTo(map, USER, 11f)
        val kept = map.markers.toList()
        // A shift of 0.001 degrees triggers a reload without leaving the area.
        moveTo(map, LatLng(USER.latitude + 0.001, USER.longitude), 11f)
        // At zoom 11 the same marker objects survive the reload.
        assertTrue(kept.isNotEmpty() && map.markers.containsAll(kept))
        moveTo(map, USER, 13f)
        val drawn = map.markers.toList()
        moveTo(map, LatLng(USER.latitude + 0.001, USER.longitude), 13f)
        // At zoom 13 none of the earlier marker objects remain, although markers are still drawn.
        assertTrue(drawn.isNotEmpty() && map.markers.isNotEmpty() && map.markers.none { it in drawn })
    }

    @Test
    fun savedFiltersAreStoredAndCountedOnePerRemovedChoice() {
        // A real activity set up by Robolectric serves as the view model's owner.
        val owner = Robolectric.buildActivity(MapFilterComposableActivity::class.java).setup().get()
        val manager = MapFiltersManager(app)
        val vm = MapFilterViewModel(owner, manager)
        // Network 1 stays enabled and network 3 is turned off, so only 3 should be stored as
        // removed.
        val networks = StationNetworkStates(listOf(StationNetworkStates.StationNetwork(Network(1, "VoltNord")),
            StationNetworkStates.StationNetwork(Network(3, "CityPlug"), Enabled = false)), false)
        // saveFilters runs in a coroutine on the main dispatcher, and the wait below covers its
        // completion.
        CoroutineScope(Dispatchers.Main).launch {
            vm.saveFilters(MapFilterViewModel.ActivationMethodStates(), MapFilterViewModel.StationLevelStates(Level1 = false),
                MapFilterViewModel.PowerStates(50f), MapFilterViewModel.ConnectorTypeStates(CHAdeMO = false, Tesla = false),
                MapFilterViewModel.AmenityStates(), networks, MapFilterViewModel.OtherStates(Free = true, Coming_Soon = false),
                MapFilterViewModel.MapStyleStates(Show_Traffic = true))
        }
        waitFor("the filters saved") { vm.filtersSaved.value != null }
        // level 1, two connectors, one network, a minimum power, free only and coming-soon hidden; map style counts none
        assertEquals(7, manager.getInt(MapFiltersManager.FilterKey.COUNT))
        assertEquals("1", manager.getString(MapFiltersManager.FilterKey.REMOVED_LEVELS))
        // Removed choices are stored as comma-joined id strings.
        assertEquals("4,7", manager.getString(MapFiltersManager.FilterKey.REMOVED_CONNECTORS))
        // "3" is the id of the disabled network.
        assertEquals("3", manager.getString(MapFiltersManager.FilterKey.REMOVED_NETWORKS))
        assertEquals("50.0", manager.getString(MapFiltersManager.FilterKey.MIN_POWER))
        // These choices differ from the defaults, so the result reports a change.
        assertTrue(vm.filtersSaved.value!!.FiltersChanged)

        // saved before the network list has loaded: no network is removed
        val early = MapFilterViewModel(owner, manager)
        // With no network list loaded, saving overwrites the stored "3" with an empty list.
        early.saveFilterStates()
        waitFor("the filters saved before the networks loaded") { early.filtersSaved.value != null }
        assertEquals("", manager.getString(MapFiltersManager.FilterKey.REMOVED_NETWORKS))
    }

    @Test
    fun recentSearchesKeepTheThreeNewestAndOnePlaceWithoutStation() = AppRun.await {
        val repo = recentSearches()
        repo.deleteAllRecentSearches()
        // The row id is 0 for each insert. A stationId of 0 marks a place without a station.
        fun s(name: String, station: Int) = LocationSearch(0, name, stationId = station, latitude = 45.0, longitude = -73.0)
        repo.insertRecentSearch(s("Laval", 0))
        repo.insertRecentSearch(s("Marché Jean-Talon", 1001))
        repo.insertRecentSearch(s("Longueuil", 0))
        repo.insertRecentSearch(s("Centre Bell Stationnement", 1003))
        // Trace: Longueuil replaces Laval as the single place, and Jean-Talon's second search
        // replaces its first and moves to the front. That leaves Jean-Talon, then Centre Bell,
        // then Longueuil.
        repo.insertRecentSearch(s("Marché Jean-Talon", 1001))
        // newest first, three at most; a place replaces the earlier place, a station its earlier search
        assertEquals(listOf("Marché Jean-Talon", "Centre Bell Stationnement", "Longueuil"), repo.getRecentSearches().map { it.name })
    }

    @Test
    fun aSearchWithoutMatchShowsAnEmptyList() {
        val (_, map) = openMap()
        // A query meant to match nothing.
        map.binding.editTextSearchBar.setText("qqzzxv")
        // Waiting for loading to end keeps a pending result from passing as an empty one.
        waitFor("the search ended") { map.viewModel().searchResults.value != null && map.viewModel().searchIsLoading.value == false }
        assertEquals(0, map.binding.recyclerViewSearches.adapter!!.itemCount)
        assertEquals(View.GONE, map.binding.recyclerViewSearches.visibility)
        // With results showing, even empty ones, the recent-searches title stays hidden.
        assertEquals(View.GONE, map.binding.layoutRecentSearchesTitle.visibility)
        // clearing the text brings the recent searches back
        assertTrue(map.binding.buttonClearText.isShown)
        map.binding.buttonClearText.performClick()
        // The clear button hides at once, without any wait.
        assertEquals(View.GONE, map.binding.buttonClearText.visibility)
        waitFor("recent searches shown") { map.viewModel().recentSearches.value != null }
    }

    // endregion

    companion object {
        /**
         * The faked device position used by openMap. The Montréal station names in the jobs are
         * expected near it.
         */
        val USER = LatLng(45.5019, -73.5674)
        /**
         * A far-away point. Moving there must replace every marker loaded around USER.
         */
        val UNION_STATION = LatLng(43.6453, -79.3806)
        /**
         * One day in milliseconds, which is 86,400,000.
         */
        const val DAY = 24L * 60 * 60 * 1000
    }
}
