/*
 * Starts the app under Robolectric in three ways (a view intent with a link, an intent carrying
 * only string extras as a tapped notification would, or a screen activity built directly) and
 * checks which activity ends up in front. For station screens it also checks which station id the
 * StationFragment received. The app is started through AppRun.launch with a 3 000 ms quiet period,
 * and the returned activity is inspected. Parse state is reset after every test so a login does
 * not carry over.
 */
package com.fendeza.evchargerlocator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.fendeza.evchargerlocator.authentication.view.AuthActivity
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.filter.MapFilterComposableActivity
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.fendeza.evchargerlocator.ui.trip.TripActivity
import com.fendeza.evchargerlocator.ui.user.UserNotificationsActivity
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.freshchat.consumer.sdk.Freshchat
import com.parse.ParseTestReset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** App links (J63), a tapped notification's extras at start (J62) and the web page holder (J64). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLinkJobsTest {

    /**
     * Runs after every test, so a user logged in by one test does not change the routing of the
     * next.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * A getter, so the application is read again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app's own custom link scheme, as its resources name it. */
    private val scheme get() = app.resources.getResourceEntryName(R.color.chargehub_button_color).substringBefore('_')

    /**
     * A bare ACTION_VIEW intent for the link, as a browser or another app would send. The answer
     * is the activity that AppRun.launch reports once 3 000 ms of work have settled.
     */
    private fun open(link: String) = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)), quietMillis = 3_000)

    /**
     * single() fails the test when the holder shows no StationFragment or more than one. getInt
     * gives 0 when the argument is missing.
     */
    private fun stationShown(activity: Activity) =
        (activity as StationHolderActivity).supportFragmentManager.fragments.filterIsInstance<StationFragment>()
            .single().requireArguments().getInt("stationId")

    @Test
    fun eachAppLinkOpensItsScreenFromTheLauncher() {
        // The routes below are checked for a logged-in user. Without a login the default routing
        // is onboarding, as the next test shows.
        AppRun.logInLocalUser()
        val site = "https://www.charger-map.example/en"
        // link, screen, station shown
        val links = listOf(
            Triple("$scheme://stationdetail?locId=1001", StationHolderActivity::class.java, 1001),
            Triple("$scheme://filters?highlight=PASSPORT_ONLY", MapFilterComposableActivity::class.java, null),
            Triple("$scheme://newStationsNotifications", UserNotificationsActivity::class.java, null),
            Triple("$site/ev-charging-stations-montreal?locId=1002", StationHolderActivity::class.java, 1002),
            // "/#" is dropped so that the parameters after it are read as well.
            Triple("https://charger-map.example/fr/#/bornes-de-recharge?locId=1003&utm_campaign=spring", StationHolderActivity::class.java, 1003),
            Triple("$site/profile", NewProfileActivity::class.java, null),
            Triple("$site/map", MapHolderActivity::class.java, null),
            Triple("$site/map?feature=TripPlanner", TripActivity::class.java, null),
        )
        // A null station only checks the screen class; let skips the station check.
        for ((link, screen, station) in links) {
            // Android hands the link to the activity whose intent filter takes it.
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // The link is the failure message. Resolving with CATEGORY_BROWSABLE checks that the
            // manifest gives every link, custom scheme or web, to MainActivity, so MainActivity
            // alone picks the screen seen at 253.
            assertEquals(link, MainActivity::class.java.name, app.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
            val shown = open(link)
            // Compares the exact class, so a subclass of the expected screen would fail the test.
            assertEquals(link, screen, shown.javaClass)
            station?.let { assertEquals(link, it, stationShown(shown)) }
        }

        // This link opens no activity to check. The proof is the last screen the Freshchat
        // instance recorded.
        open("$site/$scheme-faq")
        assertEquals("faqs", Freshchat.getInstance(app).screensShown.last())
    }

    @Test
    fun unknownLinksFallBackToTheDefaultRouting() {
        // A fresh install: the default routing is onboarding.
        assertEquals(AuthActivity::class.java, open("https://www.charger-map.example/en/about-us").javaClass)
        AppRun.logInLocalUser()
        // Once logged in, an unknown custom-scheme path and a web link on a foreign host both fall
        // back to the map.
        assertEquals(MapHolderActivity::class.java, open("$scheme://somewhere-else").javaClass)
        assertEquals(MapHolderActivity::class.java, open("https://elsewhere.example/en/map").javaClass)
    }

    @Test
    fun stationPageReadsTheLocIdOfAnyLinkInAnyLetterCase() {
        // Builds StationHolderActivity directly from the link, without MainActivity in between, so
        // only the holder's own locId parsing is checked.
        fun station(link: String) = stationShown(
            Robolectric.buildActivity(StationHolderActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        )
        assertEquals(1003, station("https://stations.example/station?LocID=1003"))
        // A non-numeric locId gives 0, the same value a missing argument gives.
        assertEquals(0, station("https://stations.example/station?locid=abc"))
    }

    @Test
    fun tappedNotificationExtrasRouteTheStart() {
        AppRun.logInLocalUser()
        // The intent has no action or data, only string extras, so routing rests on the extras
        // alone.
        fun tapped(vararg extras: Pair<String, String>) =
            AppRun.launch(Intent().apply { extras.forEach { putExtra(it.first, it.second) } }, quietMillis = 3_000)

        // A marketing link of the app opens its screen; any other page opens in the web page holder.
        assertEquals(NewProfileActivity::class.java, tapped("marketing_url" to "https://charger-map.example/en/profile").javaClass)
        // The cast fails the test if any other activity was opened.
        val web = tapped("url" to "https://news.example/spring") as WebFragmentHolderActivity
        assertEquals("https://news.example/spring", web.intent.getStringExtra("url"))

        // Anything else: the default routing.
        assertEquals(MapHolderActivity::class.java, tapped("campaign" to "spring").javaClass)
    }

    @Test
    fun webPageHolderShowsItsPage() {
        // Only the URL handed to the WebView is checked, through the shadow's lastLoadedUrl
        // record.
        val page = "http://127.0.0.1:8090/health"
        val holder = Robolectric.buildActivity(WebFragmentHolderActivity::class.java,
            WebFragmentHolderActivity.generateIntent(app, "Health", page, WebFragmentHolderActivity.Tag.MARKETING_NOTIFICATION)).setup().get()
        // Gives the holder's fragment time to create its WebView.
        AppRun.idle(500)
        // A level-by-level walk of the view tree: each step replaces the list with all children of
        // its view groups, and ifEmpty(null) ends the sequence at an empty level. first() fails if
        // no WebView exists.
        val web = generateSequence(listOf(holder.window.decorView)) { views ->
            views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }
                .ifEmpty { null }
        }.flatten().filterIsInstance<WebView>().first()
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        // Writes an image of the holder under target for manual inspection; no assertion rests on
        // it.
        AppRun.screenshot(holder, java.io.File("target/web-holder.png"))

        // Without a page the holder closes.
        val empty = Robolectric.buildActivity(WebFragmentHolderActivity::class.java,
            WebFragmentHolderActivity.generateIntent(app, "x", null)).setup().get()
        // A null page gives an intent the holder rejects by finishing during setup.
        assertEquals(true, empty.isFinishing)
    }
}
