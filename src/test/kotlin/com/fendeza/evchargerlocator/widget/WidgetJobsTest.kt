/*
 * Drives the nearby-stations widget and the charging-session widget through Robolectric's shadow
 * AppWidgetManager, against the local backends. Each test creates a widget, then waits with
 * AppRun.waitFor until the asynchronous load has put the expected state into its RemoteViews. It
 * then reads the visible texts, renders screenshots, or sends the intents a launcher would send: a
 * refresh broadcast, a row's fill-in intent or a click on the message view. The nearby tests clear
 * the shared NearByStationsWidgetViewModel.stations field first and wait for it to be set again
 * before reading rows. After each test, ParseTestReset clears static Parse and Compose state so
 * the next test's Application starts anew.
 */
package com.fendeza.evchargerlocator.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.passport.PassportActivity
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidget
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidgetAdapter
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidgetViewModel
import com.fendeza.evchargerlocator.widget.session.SessionAppWidget
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.foundation.usecases.PreferencesManager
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
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import com.fendeza.evchargerlocator.AppRun.waitFor

/**
 * Native graphics mode lets render draw real pixels for the PNG screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetJobsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * Getters, so each access reads the current test's Application and its AppWidgetManager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    /**
     * The nearest-station and distance assertions depend on the position AppRun.deviceAt sets, so
     * tests call this before the widget loads or refreshes.
     */
    private fun atMontreal() {
        AppRun.deviceAt()
    }

    /**
     * Texts of the view the shadow manager builds from the widget's latest RemoteViews.
     */
    private fun texts(id: Int) = AppRun.visibleTexts(shadowOf(manager).getViewFor(id))

    private fun render(view: View, name: String) {
        // EXACTLY specs at 1000×700 px give a view that was never attached to a window a defined
        // size before it is drawn; the PNG is named after name under target/screens.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 700)
        AppRun.screenshot(view, File("target/screens/$name.png"))
    }

    /** The list rows, as the launcher gets them from the widget's RemoteViewsService. */
    private fun rows(): List<RemoteViews> {
        // The factory is driven in the launcher's order: onCreate, then onDataSetChanged before
        // count is read, then one getViewAt per position from 0 to count − 1; the empty Intent
        // carries no widget id.
        val factory = Robolectric.setupService(NearByStationsWidgetAdapter::class.java).onGetViewFactory(Intent())
        factory.onCreate()
        factory.onDataSetChanged()
        return (0 until factory.count).map { factory.getViewAt(it) }
    }

    /** The intent a row's tap fills into the list's click template. */
    private fun fillInIntent(row: RemoteViews): Intent {
        // RemoteViews exposes no getter for a fill-in intent, so its private action list is read
        // by reflection. Actions without an mResponse field, or whose mFillIntent is null, yield
        // null and are skipped; firstNotNullOf throws NoSuchElementException if no action carries
        // one.
        val actions = RemoteViews::class.java.getDeclaredField("mActions").apply { isAccessible = true }.get(row) as List<*>
        return actions.firstNotNullOf { action ->
            action!!.javaClass.declaredFields.firstOrNull { it.name == "mResponse" }?.let { f ->
                val response = f.apply { isAccessible = true }.get(action)
                response.javaClass.getDeclaredField("mFillIntent").apply { isAccessible = true }.get(response) as Intent?
            }
        }
    }

    /** Sends to the provider what a tap on its refresh area sends. */
    private fun tapRefresh(provider: Class<*>, receiver: android.content.BroadcastReceiver) =
        receiver.onReceive(app, Intent(app, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

    /**
     * Returns only the HTTP status and never reads the response body. The session token goes in
     * x-auth, and service defaults to passport, which the payment steps override. responseCode is
     * read before disconnect because it needs the open connection.
     */
    private fun passport(path: String, token: String, body: String, service: String = "passport"): Int {
        val c = URL("http://127.0.0.1:8090/$service/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("x-auth", token); c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode.also { c.disconnect() }
    }

    /** A new Passport user with funds and a charging session started on a free port of the backend. */
    private fun passportUserWithOngoingSession() {
        // A random e-mail gives every run a new user, so accounts, balances or sessions from
        // earlier runs cannot interfere.
        AppRun.logInLocalUser("widget-${UUID.randomUUID()}@example.com")
        val token = ParseUser.getCurrentUser().sessionToken
        // Each step must return 200, so a backend refusal stops the test here and not later at the
        // widget. The order is account, then mark-paid, then a balance of 2000.
        assertEquals(200, passport("payment/account", token, """{"currency":"CAD"}"""))
        assertEquals(200, passport("_test/mark-paid", token, "{}", "payment"))
        assertEquals(200, passport("payment/balance", token, """{"amount":2000}""", "payment"))
        // Candidate port ids are tried in list order. any stops at the first one whose session
        // start returns 200, so at most one session is started. If none returns 200, the assertion
        // fails with its message.
        val ports = listOf(300101, 300102, 300103, 100101, 100301, 100302, 100501, 100502, 200401, 200402, 200403)
        assertTrue("a free Passport port", ports.any { passport("charging/session", token, """{"port_id":$it}""") == 200 })
    }

    @Test
    fun nearbyWidgetListsTheNearestStationsAndARowOpensItsStation() {
        // Location and metric units are set before the widget exists because its first load uses
        // them; the Km pattern below relies on setMetric(true).
        atMontreal()
        PreferencesManager.setMetric(true)
        // Cleared so the wait below can only end on a load made for this test, not on stations
        // left in the static field by an earlier one.
        NearByStationsWidgetViewModel.stations = null
        // createWidget runs the provider's update for a new widget id; the data arrives
        // asynchronously, hence the wait.
        val id = shadowOf(manager).createWidget(NearByStationsWidget::class.java, R.layout.near_by_stations_widget_layout)
        waitFor("the station list") { NearByStationsWidgetViewModel.stations != null }
        assertEquals(View.VISIBLE, shadowOf(manager).getViewFor(id).findViewById<View>(R.id.near_by_stations_widget_list_view).visibility)
        assertEquals(View.GONE, shadowOf(manager).getViewFor(id).findViewById<View>(R.id.near_by_stations_widget_message_view).visibility)

        val rows = rows()
        // For this position and backend data the factory yields exactly six rows.
        assertEquals(6, rows.size)
        // Inflates the row's RemoteViews into a real view inside a throwaway parent so its texts
        // and views can be read.
        val first = rows.first().apply(app, FrameLayout(app))
        val texts = AppRun.visibleTexts(first)
        assertEquals("Hôtel Gare Centrale", texts.first { it == "Hôtel Gare Centrale" })
        // The distance is one decimal followed by Km, for example 1.2 Km; Total ports:1 has no
        // space after the colon.
        assertTrue(texts.toString(), texts.contains("Total ports:1") && texts.any { it.matches(Regex("\\d+\\.\\d Km")) })
        render(shadowOf(manager).getViewFor(id), "widget-nearby")
        render(first, "widget-nearby-row")

        // setClass addresses the row's fill-in intent to the provider, so onReceive handles it as
        // that row's tap. The activity it starts is read back from the shadow application.
        NearByStationsWidget().onReceive(app, Intent(fillInIntent(rows.first())).setClass(app, NearByStationsWidget::class.java))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StationHolderActivity::class.java.name, opened.component!!.className)
        // The first row's station id and the isFromWidget flag arrive as extras.
        assertEquals(1008L, opened.getLongExtra("stationId", 0))
        assertTrue(opened.getBooleanExtra("isFromWidget", false))
        // The station's plug list, opened from its page, names its network as the row does.
        val network = first.findViewById<android.widget.TextView>(R.id.near_by_stations_widget_station_network).text.toString()
        // The started intent is reused to build the station page, so the page receives the same
        // extras.
        val page = Robolectric.buildActivity(StationHolderActivity::class.java, opened).setup().get()
        waitFor("the station page") { "Start charging" in AppRun.visibleTexts(page) }
        AppRun.clickText(page, "Start charging")
        val plugs = Robolectric.buildActivity(PassportActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor("the plug list naming $network") { network.isNotEmpty() && network in AppRun.visibleTexts(plugs) }
        AppRun.screenshot(plugs, File("target/h25-widget-station-plugs.png"))
    }

    @Test
    fun nearbyWidgetUsesTheUsersUnitsAndAsksForLocationWithoutIt() {
        // without the location permission: the enable-location state, whose tap opens the app
        val id = shadowOf(manager).createWidget(NearByStationsWidget::class.java, R.layout.near_by_stations_widget_layout)
        // Nothing has placed the device yet in this test, so the widget settles on its message
        // text; waitFor keeps polling until that text appears.
        waitFor("the enable-location state") { texts(id).contains("Enable location to see nearby stations") }
        // The click fires the message view's pending intent, and the shadow application records
        // the activity it starts.
        shadowOf(manager).getViewFor(id).findViewById<View>(R.id.near_by_stations_widget_message_view).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // with location and miles chosen, the refresh tap lists the stations in miles
        atMontreal()
        // Miles are chosen before the refresh, so the rows use Mi. The field is cleared again so
        // the wait sees this refresh's own load.
        PreferencesManager.setMetric(false)
        NearByStationsWidgetViewModel.stations = null
        tapRefresh(NearByStationsWidget::class.java, NearByStationsWidget())
        waitFor("the station list") { NearByStationsWidgetViewModel.stations != null }
        val distance = AppRun.visibleTexts(rows().first().apply(app, FrameLayout(app)))
        // For example 0.8 Mi: one decimal, then Mi.
        assertTrue(distance.toString(), distance.any { it.matches(Regex("\\d+\\.\\d Mi")) })
    }

    @Test
    fun sessionWidgetShowsTheOngoingSessionOfAPassportUser() {
        // The ongoing session must exist on the backend before the widget is created, because the
        // widget's first update reads it.
        passportUserWithOngoingSession()
        val id = shadowOf(manager).createWidget(SessionAppWidget::class.java, R.layout.session_app_widget)
        // The card becomes visible only after the asynchronous fetch, so the wait polls its
        // visibility.
        waitFor("the session card") { shadowOf(manager).getViewFor(id).findViewById<View>(R.id.session_card_layout).visibility == View.VISIBLE }
        val texts = texts(id)
        // Either status is accepted: by the time the widget reads the session, it may be waiting
        // for a plug or already charging.
        assertTrue(texts.toString(), texts.contains("Session status") && (texts.contains("Ready to plug") || texts.contains("Charging")))
        render(shadowOf(manager).getViewFor(id), "widget-session")
    }

    @Test
    fun sessionWidgetAsksToLogInThenShowsNoSessionOnRefresh() {
        // No user is logged in here because the reset after the previous test cleared Parse, so
        // the widget asks for a log-in.
        val id = shadowOf(manager).createWidget(SessionAppWidget::class.java, R.layout.session_app_widget)
        waitFor("the log-in state") { texts(id).contains("Login required") }

        AppRun.logInLocalUser("widget-${UUID.randomUUID()}@example.com")
        // The refresh broadcast makes the widget update with the newly logged-in user. That user
        // has started no session, so the widget moves to the no-session text.
        tapRefresh(SessionAppWidget::class.java, SessionAppWidget())
        waitFor("the no-session state") { texts(id).contains("No active charging session") }
    }
}
