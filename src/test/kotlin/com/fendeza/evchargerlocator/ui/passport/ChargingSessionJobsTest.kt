/*
 * Drives the app under Robolectric against a local backend to check two Passport screens. The
 * first test checks that a charging session started from a station page shows as a live card on
 * that page, that the card updates, and that it shows final values after the backend stops the
 * session. The second checks that the profile shows the membership and balance the backend holds.
 * Both tests first create a Passport user with a deposit through PassportJobsTest's shared
 * helpers, then read the backend through call and compare it with the screen. The plug list is run
 * as a separate activity while the station page is paused, and the page is resumed only once the
 * session has started.
 */
package com.fendeza.evchargerlocator.ui.passport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.passport.plug.ChargingConfirmationDialog
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.user.ScreenDriver
import com.parse.ParseTestReset
import com.valredex.foundation.misc.SessionSocketViewModel
import com.parse.ParseUser
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import com.fendeza.evchargerlocator.AppRun.waitFor
import com.fendeza.evchargerlocator.ui.passport.PassportJobsTest.Companion.call
import com.fendeza.evchargerlocator.ui.passport.PassportJobsTest.Companion.passportUser

/** The live charging session (J53) on the station page and the Passport card (J48) on the profile, as a logged-in Passport user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargingSessionJobsTest {

    /**
     * Runs after every test so the Parse user logged in by one test does not carry into the next.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /** The texts of the station page's session card, empty while it is hidden. */
    private fun cardTexts(page: StationFragment) = page.binding.stationDetailsSessionStatusComposeView
        .let { if (it.visibility == View.VISIBLE) AppRun.visibleTexts(it) else emptyList() }

    /** Leaves [activity] for a while and comes back to it, as Android does around another screen. */
    private fun leaveAndReturn(activity: Activity, between: () -> Unit = {}) {
        // The order is pause, then the other screen's work, then resume, so the page gets the same
        // pause and resume it would get around another activity. The resume goes through
        // Activity's hidden performResume by reflection, with false and the reason "back" as its
        // arguments.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        between()
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        // Gives the resumed page two seconds before callers read its views.
        AppRun.idle(2000)
    }

    @Test
    fun startedSessionShowsLiveCardOnStationPageUntilStopped() {
        // passportUser takes cents, so 12000 is a paid deposit of 120.00 CAD.
        passportUser(12000)
        val station = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://charger-map.example/en/ev-charging-stations?locId=3001"))) as FragmentActivity
        // single() fails the test if the activity holds no StationFragment or more than one.
        val page = station.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single()
        // With no session yet, the card must be hidden, which cardTexts reports as an empty list.
        assertEquals(emptyList<String>(), cardTexts(page))

        leaveAndReturn(station) {
            page.binding.lltStationMainButton.performClick()
            // Robolectric records the started PassportActivity instead of launching it, so the
            // recorded intent is built into an activity here.
            val plugs = Robolectric.buildActivity(PassportActivity::class.java, shadowOf(station).nextStartedActivity).setup().get()
            AppRun.idle(3000)
            val ports = plugs.findViewById<RecyclerView>(R.id.recycler_view_card_plug_ports)
            // Forces a measure and layout pass at a fixed 1080 by 1500 size so the port rows exist
            // as child views before they are searched.
            ports.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
            ports.layout(0, 0, 1080, 1500)
            (0 until ports.childCount).map { ports.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.text_view_item_plug_port_status).text == "Available" }
                .findViewById<View>(R.id.button_item_plug_port_select).performClick()
            AppRun.idle(3000)
            // The confirmation can sit up to two fragment levels below the activity, so top
            // fragments, their children and grandchildren are all searched; single() requires
            // exactly one.
            plugs.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ChargingConfirmationDialog>().single()
                .requireView().findViewById<View>(R.id.start_charging_btn).performClick()
            AppRun.idle(3000)
            assertTrue("the plug list closes once the session has started", plugs.isFinishing)
        }

        // The socket replacement's progress events: charging, with duration, cost and energy rising.
        waitFor("the charging session card") { "Charging" in cardTexts(page) }
        // Keeps the first card so the next wait passes only once the texts change while still
        // charging, which shows that updates keep arriving.
        val first = cardTexts(page)
        waitFor("a later update") { cardTexts(page).let { "Charging" in it && it != first } }
        assertTrue(cardTexts(page).toString(), cardTexts(page).any { it.endsWith(" kWh") } && cardTexts(page).any { it.endsWith(" kW") })
        // The scroll view's first child is captured so the screenshot holds the whole page, not
        // just its visible part.
        AppRun.screenshot(page.binding.scrollViewStation.getChildAt(0), File("target/station-session.png"))

        // Stopped at the charger: the backend ends the session and its socket sends the final state, then charging-done.
        call("passport/_test/stop-session", "POST", "{}")
        // The most recent session, at index 0, must already be completed on the backend before the
        // screen is checked.
        assertEquals("completed", JSONArray(call("passport/charging/sessions/recent")).getJSONObject(0).getString("status"))
        // Reads the fragment's private sessionViewModel field by reflection so the test can watch
        // its isActive flag.
        val sessions = ReflectionHelpers.getField<SessionSocketViewModel>(page, "sessionViewModel")
        waitFor("the done event") { sessions.isActive.value == false }
        // The open page's card shows the ended session with its final values.
        waitFor("the ended session") { "Completed" in cardTexts(page) }
        // After the stop, the card must show a final power of 0.0 kW.
        assertTrue(cardTexts(page).toString(), "0.0 kW" in cardTexts(page))
    }

    @Test
    fun profileShowsThePassportCardTheBackendHolds() {
        // 4550 cents is 45.50 CAD, which the profile must show as "$45.5".
        passportUser(4550)
        // The expected membership name comes from the backend, so the check holds whatever
        // subscription it assigns.
        val membership = JSONObject(call("passport/account/membership")).getString("subscriptionName")
        val profile = ScreenDriver.openProfileTab()
        AppRun.idle(3000)
        val texts = AppRun.visibleTexts(profile)
        AppRun.screenshot(profile, File("target/profile-passport.png"))
        // The profile's ID line is "ID#" followed by the current Parse user's objectId.
        assertTrue(texts.toString(), texts.containsAll(listOf(membership, "$45.5", "Balance: CAD", "ID#" + ParseUser.getCurrentUser().objectId)))
    }
}
