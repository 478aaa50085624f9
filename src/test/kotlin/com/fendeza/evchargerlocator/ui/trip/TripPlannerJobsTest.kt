/*
 * Drives the trip planner end to end under Robolectric. Each test calls planTrip, which fills the
 * Compose trip form and follows into TripMapActivity, then checks markers, bindings and the
 * intents the screens start. A hand-kept stack of ActivityControllers stands in for the system
 * back stack: follow pushes the activity named by the next started intent and stops the one below,
 * and back pops a finishing activity and hands its result down. Compose screens are reached
 * through semantics nodes gathered from every window root that belongs to the top activity, so
 * click, type and setSlider need no Compose test rule.
 */
package com.fendeza.evchargerlocator.ui.trip

import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.view.AuthActivity
import com.fendeza.evchargerlocator.data.usecase.trip.TripRepository
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.trip.data.trip.Trip
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.tapRow
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.trip.details.TripDetailsActivity
import com.fendeza.evchargerlocator.ui.trip.tripmap.TripMapActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.foundation.usecases.UserManager
import java.io.File
import com.valredex.foundation.models.Suggestion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.fendeza.evchargerlocator.AppRun.waitFor

/** The trip planner (jobs J32–J35) run from the app's start as a logged-in user, against the local backends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripPlannerJobsTest {

    /**
     * JUnit runs this after every test, even a failing one, so Parse state from one test does not
     * carry into the next.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    @Test
    fun typingPlacesListsTheGeocoderSuggestionsAndFindRouteOpensTheTripMap() {
        val map = planTrip()
        // The map screen gets the picked suggestions as Serializable extras and the slider value
        // as a float, which is the 1f that planTrip sets.
        val start = map.intent.getSerializableExtra("start") as Suggestion
        val end = map.intent.getSerializableExtra("end") as Suggestion
        assertEquals("Montréal, Québec, Canada", start.name)
        assertEquals(45.6066, end.latitude, 1e-6)
        assertEquals(1f, map.intent.getFloatExtra("distance", 0f))
    }

    @Test
    fun tripMapShowsTheRoutesWithTheStationsAlongTheChosenOneAndItsFilters() {
        val map = planTrip()
        // Markers are tagged with station ids, and stationsOn reads those tags, so this waits for
        // exactly the stations of route 1.
        waitFor { stationsOn(map) == setOf(1001, 1003, 1007, 1008) }
        // Three polylines are drawn even though only the chosen route's stations get markers.
        assertEquals(3, map.map.polylines.size)
        // The right button moves to the next route, which narrows the markers to two stations and
        // relabels the route; the left button then returns to route 1.
        map.binding.cardViewRightRouteBtn.performClick()
        waitFor { stationsOn(map) == setOf(1003, 1008) }
        assertEquals("Route 2", map.binding.textViewRoute.text)
        map.binding.cardViewLeftRouteBtn.performClick()
        waitFor { stationsOn(map) == setOf(1001, 1003, 1007, 1008) }

        // The filter screen is its own activity: follow pushes it, Save finishes it, and back
        // delivers its result and resumes the map, after which station 1007 drops out.
        map.binding.TripMapButtonFilter.performClick()
        follow<MapFilterComposableActivity>()
        click("Passport only")
        click("Save")
        back()
        waitFor { stationsOn(map) == setOf(1001, 1003, 1008) }
    }

    @Test
    fun aStationIsAddedToTheTripAndRemovedFromItsEmbeddedStationPage() {
        val map = planTrip()
        waitFor { 1001 in stationsOn(map) }
        map.map.clickMarker(map.map.markers.first { it.tag == 1001 })
        // Waits until the card lays out the name with a positive width, counting null bounds as
        // zero, before tapping it.
        waitFor("the card's name with room to show") { (AppRun.textBounds(map.binding.miniDetailsCardComposeView, "Marché Jean-Talon")?.width ?: 0f) > 0f }
        click("Marché Jean-Talon")
        // The station page is a fragment inside the map activity, so no follow is needed here.
        val page = map.findViewById<View>(R.id.container_station_fragment)
        waitFor { page.findViewById<TextView>(R.id.TripDetail_Add_Text)?.text == "Add" }
        page.findViewById<View>(R.id.TripDetail_Add_Layout).performClick()
        waitFor { map.binding.summarybarStationsText.text == "1" }
        // A second tap on the same layout removes the station again, so the counter returns to 0.
        page.findViewById<View>(R.id.TripDetail_Add_Layout).performClick()
        waitFor { map.binding.summarybarStationsText.text == "0" }
    }

    @Test
    fun theDetailsListTheStopsInOrderWithDistancesAndHandTheRouteToAMapsApp() {
        val map = planTrip()
        addStations(map, 1001, 1003)
        map.binding.TripMapButtonRecap.performClick()
        val details = follow<TripDetailsActivity>()
        val list = details.findViewById<RecyclerView>(R.id.stops_recyclerview)
        // Four rows are expected: the start, the two added stops, and the destination.
        waitFor { list.adapter?.itemCount == 4 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position is bound into a fresh holder, so the test reads every row whatever the
        // RecyclerView itself laid out.
        val rows = (0 until 4).map { adapter.createViewHolder(list, 0).also { holder -> adapter.bindViewHolder(holder, it) }.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        // Each row's label is read as the from/to text followed by the station name, so the
        // expected strings assume that only one of the two is filled in each row.
        assertEquals(listOf("Montréal, Québec, Canada", "Centre Bell Stationnement", "Marché Jean-Talon", "Laval, Québec, Canada"),
            rows.map { text(it, R.id.trip_station_from_to_value) + text(it, R.id.trip_station_name) })
        // There are three leg distances between the four stops, so the last row is not read.
        assertEquals(listOf("0.42 mi", "3.56 mi", "6.76 mi"), rows.take(3).map { text(it, R.id.trip_station_link_distance) })

        details.findViewById<View>(R.id.start_trip).performClick()
        val maps = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The maps link has Montréal as origin and Laval as destination, and lists the two stops'
        // coordinates as waypoints in the order they were added, joined by a pipe.
        assertEquals("https://www.google.ca/maps/dir/?api=1&origin=45.5019,-73.5674&destination=45.6066,-73.7124&waypoints=45.496,-73.5693|45.5365,-73.6149&travelmode=driving", maps.dataString)
    }

    @Test
    fun aTripSavedUnderANameIsListedReopensFromTheProfileOnTheMapIsSharedAndDeleted() {
        val map = planTrip()
        addStations(map, 1003)
        // nanoTime keeps the name unique, because saved trips stay in the backend across runs.
        val name = "Trip ${System.nanoTime()}"
        map.binding.tripmapButtonSave.performClick()
        // Index 0 is the first text field on screen, which is the save dialog's name field.
        type(0, name)
        click("Save")
        back()
        // Once the map has finished, the screen underneath lists the saved trip by a text that
        // starts with its name.
        waitFor { nodes().any { n -> n.texts().any { it.startsWith(name) } } }
        top.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        val profile = follow<NewProfileActivity>()
        // tapRow is retried until the profile shows its "Saved trips" row.
        waitFor { runCatching { tapRow(profile, "Saved trips") }.isSuccess }
        AppRun.screenshot(follow<SavedTripsComposableActivity>(), File("target/saved-trips.png"))
        click(name)
        val saved = follow<TripMapActivity>()
        // The map getter throws until the map is ready, so runCatching holds the wait until then.
        waitFor { runCatching { saved.map }.isSuccess && 1003 in stationsOn(saved) }
        assertEquals("1", saved.binding.summarybarStationsText.text)

        // Sharing starts a chooser that wraps an ACTION_SEND whose text is the trip's url.
        saved.binding.tripmapButtonShare.performClick()
        AppRun.screenshot(saved, File("target/trip-share.png"))
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = (saved.intent.getSerializableExtra("trip") as Trip).url
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, link), listOf(chooser.action, send.action, send.getStringExtra(Intent.EXTRA_TEXT)))
        // The url carries the destination coordinates and route index 0, and ends with the one
        // added station.
        assertTrue(link, "destLatLong=45.6066,-73.7124&routeIndex=0" in link && link.endsWith("&stations=1003"))

        // The summary menu opens a dialog. Its options are bound by hand to find the row whose
        // text is "Delete".
        saved.binding.buttonSummarybarMenu.performClick()
        AppRun.idle(300)
        val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview_menu_options)
        @Suppress("UNCHECKED_CAST")
        val options = menu.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val delete = (0 until options.itemCount).map { options.createViewHolder(menu, 0).also { holder -> options.bindViewHolder(holder, it) }.itemView }
            .first { it.findViewById<TextView>(R.id.menu_option_text).text == "Delete" }
        delete.performClick()
        // Deleting finishes the reopened map. After back, the name must disappear from the
        // listing.
        back()
        waitFor { nodes().none { n -> n.texts().any { it.startsWith(name) } } }
        // Pauses and stops the last activity and idles before the @After reset runs.
        stack.last().pause().stop()
        AppRun.idle(500)
    }

    @Test
    fun aSecondSaveUnderATakenNameIsRefusedAndLoggedOutSaveAsksForALogIn() {
        val map = planTrip()
        addStations(map, 1003)
        val name = "Taken ${System.nanoTime()}"
        val user = AppRun.await { UserManager().getCurrentUser() }
        // Stores a trip under the name directly through the repository, so the save from the UI
        // collides with it.
        AppRun.await { TripRepository().saveNewTrip(user, name, "https://example.com/?dist=1") }
        // Each save taps the button, types the name, confirms, and then waits a second for the
        // backend.
        fun save() { map.binding.tripmapButtonSave.performClick(); type(0, name); click("Save"); AppRun.idle(1_000) }
        save()
        assertEquals("A trip with this name already exists.", ShadowToast.getTextOfLatestToast())
        // The stored trip is removed while a user is still logged in, before the logged-out case.
        AppRun.await { TripRepository().deleteTrip(user, name) }

        ParseUser.logOut()
        // With no user, saving shows a dialog and leaves the map open instead of saving.
        save()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing && !map.isFinishing)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.idle(300)
        assertEquals(AuthActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    // ---------------------------------------------------------------------------------------------

    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * This throws NoSuchElementException while the stack is empty.
     */
    private val top get() = stack.last().get()

    /** Logs in, starts the app, opens the trip tab and plans Montréal → Laval within 1 km of the route. */
    private fun planTrip(): TripMapActivity {
        // The first call starts the app. Later calls reuse the stack and tap "New trip" on the
        // current screen.
        if (stack.isEmpty()) openTripTab() else click("New trip")
        type(0, "Montr")
        click("Montréal, Québec")
        type(1, "Lav")
        click("Laval, Québec")
        setSlider(1f)
        click("Find route")
        val map = follow<TripMapActivity>()
        // Waits until the map exists, route 1 is labelled, and at least one route is drawn.
        waitFor { runCatching { map.map }.isSuccess && map.binding.textViewRoute.text == "Route 1" && map.map.polylines.isNotEmpty() }
        return map
    }

    private fun openTripTab(): Activity {
        // Logs in before launching, so the app starts as a logged-in user.
        AppRun.logInLocalUser()
        val start = AppRun.launch()
        start.findViewById<BottomNavigationView>(R.id.bottom_navigation_view_map).selectedItemId = R.id.action_trip
        // Selecting the trip tab starts TripActivity. The long idle lets that screen settle.
        return follow<TripActivity>().also { AppRun.idle(2_000) }
    }

    private fun addStations(map: TripMapActivity, vararg ids: Int) {
        // All requested stations must carry markers before any is clicked.
        waitFor { stationsOn(map).containsAll(ids.toList()) }
        for (id in ids) {
            map.map.clickMarker(map.map.markers.first { it.tag == id })
            AppRun.idle(500)
            // Clicking a marker fills the planner card, and its add button adds that station to
            // the trip.
            map.binding.cardStationPlanner.TripDetailAddButton.performClick()
            AppRun.idle(300)
        }
        // The counter must equal the number of ids, so this assumes none of them was in the trip
        // before.
        assertEquals("${ids.size}", map.binding.summarybarStationsText.text)
    }

    /**
     * The as? cast skips markers whose tag is not an Int.
     */
    private fun stationsOn(map: TripMapActivity) = map.map.markers.mapNotNull { it.tag as? Int }.toSet()

    /** The activity the top one started, created and resumed as Android would while the top one stops. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> follow(): T {
        var intent: Intent? = null
        // nextStartedActivity pops the intent from the queue, so each started activity is followed
        // only once.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        // The activity below is paused and stopped before the new one is built, the order Android
        // uses.
        stack.lastOrNull()?.pause()?.stop()
        // This needs an explicit intent, and throws when the intent names no component.
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        // setup() takes the new activity through create, start and resume to a visible state.
        stack += Robolectric.buildActivity(type, intent).setup()
        AppRun.idle(500)
        return top as T
    }

    /** The top activity has finished: its result goes to the one below, which comes back to the front. */
    private fun back() {
        // The top activity must have called finish before it is popped.
        waitFor { top.isFinishing }
        val done = stack.removeAt(stack.lastIndex)
        val previous = stack.last()
        // The result arrives between restart and resume, as onActivityResult does on a device.
        // Without a result intent, nothing is delivered.
        previous.restart()
        shadowOf(done.get()).resultIntent?.let { shadowOf(previous.get()).receiveResult(done.get().intent, shadowOf(done.get()).resultCode, it) }
        previous.resume()
        // The finished activity is fully destroyed once the one below is back in front.
        done.pause().stop().destroy()
        AppRun.idle(500)
    }

    /** The semantics nodes of the Compose roots in the top activity's window and its dialogs. */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
        val out = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { out += node; node.children.forEach(::collect) }
        fun walk(view: View) {
            // Invisible subtrees are skipped, so nodes on hidden screens are never matched.
            if (view.visibility != View.VISIBLE) return
            // Lays out first so the semantics match the latest state. The unmerged tree keeps
            // texts and actions on their own nodes.
            if (view is RootForTest) collect(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        fun owner(root: View): Any? {
            var c = root.context
            // Unwraps context wrappers until it reaches the owning activity or a context that is
            // not a wrapper.
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return c
        }
        // Keeps the top activity's decor view and any other root, such as a dialog, whose context
        // resolves to the top activity.
        roots.filter { it == top.window.decorView || owner(it) == top }.forEach(::walk)
        return out
    }

    /**
     * A node without a Text property gives an empty list.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the clickable node that shows [text] at its start (or whose child does). */
    private fun click(text: String) {
        var target: SemanticsNode? = null
        // Takes the last match in walk order. Matching is by prefix, so "Save" also matches longer
        // labels that start with it.
        waitFor { nodes().lastOrNull { n -> n.texts().any { it.startsWith(text) } }.also { target = it } != null }
        // Walks up from a text node to the nearest ancestor that can be clicked. If none exists,
        // the line below throws.
        while (target != null && target!!.config.getOrNull(SemanticsActions.OnClick) == null) target = target!!.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle(300)
    }

    /** Types [text] into the [index]-th text field on screen. */
    private fun type(index: Int, text: String) {
        // Fields are counted in walk order, and the wait lasts until the requested index exists.
        waitFor { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } > index }
        val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppRun.idle(300)
    }

    private fun setSlider(value: Float) {
        // Drives the first slider found, and passes the value unchanged in the slider's own units.
        nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        AppRun.idle(300)
    }
}
