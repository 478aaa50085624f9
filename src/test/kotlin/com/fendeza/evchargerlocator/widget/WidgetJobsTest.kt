package com.fendeza.evchargerlocator.widget

import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidget
import com.fendeza.evchargerlocator.widget.nearbystations.NearByStationsWidgetAdapter
import com.fendeza.evchargerlocator.widget.session.SessionAppWidget
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.SessionRequest
import com.valredex.foundation.networking.Server
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.passport.AddFundsUseCase
import com.valredex.foundation.usecases.passport.CreatePassportAccountUseCase
import com.valredex.foundation.usecases.passport.StartChargingUseCase
import com.valredex.foundation.usecases.station.GetStationDetailsUseCase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** The home-screen widgets, placed and updated as the launcher hosts them, against the local backends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetJobsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Test
    fun nearbyWidgetListsTheNearestStationsAndARowOpensItsPage() {
        locate()
        val id = place(NearByStationsWidget::class.java)
        val rows = rows(id)
        assertEquals(6, rows.size)
        assertEquals("Hôtel Gare Centrale", text(rows[0], R.id.near_by_stations_widget_station_name))
        val distance = text(rows[0], R.id.near_by_stations_widget_distance)
        assertTrue(distance, distance.matches(Regex("\\d+\\.\\d " + if (PreferencesManager.isMetric()) "Km" else "Mi")))
        assertTrue(text(rows[0], R.id.near_by_stations_widget_station_total_ports).startsWith("Total ports:"))
        screenshot(view(id), "nearby-widget", 720)

        tapRow(list(id), rowViews[0])
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StationHolderActivity::class.java.name, opened.component!!.className)
        assertEquals(1008L, opened.getLongExtra("stationId", 0))
        assertTrue(opened.getBooleanExtra("isFromWidget", false))
    }

    @Test
    fun sessionWidgetShowsTheOngoingPassportSessionAndRefreshes() {
        val session = newBackendUser()
        ParseUser.become(session)
        startPassportSession(session)
        val id = place(SessionAppWidget::class.java)
        val status = await(id) { visible(it, R.id.session_card_layout) }
        assertTrue(text(status, R.id.session_widget_status) in listOf("Ready to plug", "Charging"))
        assertTrue(text(status, R.id.session_widget_cost).isNotEmpty())
        screenshot(status, "session-widget")

        post("${Server.PassportV3.value}_test/stop-session", "{}", "x-auth" to session)
        view(id).findViewById<View>(R.id.session_widget_refresh).performClick()
        await(id) { visible(it, R.id.session_card_layout) && text(it, R.id.session_widget_status) == "Completed" }
    }

    @Test
    fun nearbyWidgetWithoutLocationOpensTheAppAndItsRefreshTapRetriesThenListsInTheUsersUnits() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val id = place(NearByStationsWidget::class.java)
        val message = await(id) { visible(it, R.id.near_by_stations_widget_message_view) && !visible(it, R.id.near_by_stations_widget_refresh_progress) }
        assertEquals(app.getString(R.string.widget_enable_location), text(message, R.id.near_by_stations_widget_message))
        screenshot(message, "nearby-widget-location")
        message.findViewById<View>(R.id.near_by_stations_widget_message_view).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Allowed, but the device has no location yet: the refresh tap asks to tap again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        message.findViewById<View>(R.id.near_by_stations_widget_refresh_layout).performClick()
        val again = await(id) { text(it, R.id.near_by_stations_widget_message) == app.getString(R.string.widget_tap_refresh) }
        assertTrue(visible(again, R.id.near_by_stations_widget_refresh_icon))

        // Location given and the units switched: the refresh tap lists the stations in the other unit.
        locate()
        val metric = !PreferencesManager.isMetric()
        PreferencesManager.setMetric(metric)
        view(id).findViewById<View>(R.id.near_by_stations_widget_refresh_layout).performClick()
        val distance = text(rows(id)[0], R.id.near_by_stations_widget_distance)
        assertTrue(distance, distance.endsWith(if (metric) " Km" else " Mi"))
    }

    @Test
    fun sessionWidgetAsksToLogInThenShowsNoActiveSessionWithoutPassportOrSessions() {
        val id = place(SessionAppWidget::class.java)
        var v = await(id) { visible(it, R.id.textView_not_loggedin) }
        assertEquals(app.getString(R.string.login_required_short), text(v, R.id.textView_not_loggedin))
        screenshot(v, "session-widget-logged-out")
        v.findViewById<View>(R.id.session_widget_root).performClick()
        assertEquals(NewProfileActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Logged in without a Passport account: the backend refuses the sessions.
        val session = newBackendUser()
        ParseUser.become(session)
        v.findViewById<View>(R.id.session_widget_refresh).performClick()
        v = await(id) { visible(it, R.id.textView_no_active_session) }
        assertEquals(app.getString(R.string.widget_no_active_session), text(v, R.id.textView_no_active_session))

        // A Passport account with no session yet.
        AppRun.await { CreatePassportAccountUseCase().create(session, "CAD").getOrThrow() }
        v.findViewById<View>(R.id.session_widget_refresh).performClick()
        v = await(id) { visible(it, R.id.textView_no_active_session) }
        v.findViewById<View>(R.id.session_widget_root).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    // --- the launcher's side ---------------------------------------------------------------------

    /** Installs the provider info the manifest names, binds a new widget id to it and sends the update. */
    private fun place(provider: Class<out AppWidgetProvider>): Int {
        val component = ComponentName(app, provider)
        val receiver = app.packageManager.getReceiverInfo(component, PackageManager.GET_META_DATA)
        val xml = receiver.loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
        while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) Unit
        val info = AppWidgetProviderInfo().apply {
            this.provider = component
            initialLayout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
        }
        shadowOf(manager).addInstalledProvider(info)
        val id = AppWidgetHost(app, 1).allocateAppWidgetId()
        shadowOf(manager).bindAppWidgetId(id, component)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return id
    }

    private fun view(id: Int): View = shadowOf(manager).getViewFor(id)

    private fun await(id: Int, ready: (View) -> Boolean): View {
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(manager).getViewFor(id)?.let(ready) != true) {
            assertTrue("widget never got there: ${shadowOf(manager).getViewFor(id)?.let(::texts)}", System.currentTimeMillis() < end)
            AppRun.idle(100)
        }
        return view(id)
    }

    private fun list(id: Int) = view(id).findViewById<ListView>(R.id.near_by_stations_widget_list_view)

    /** The rows the widget's RemoteViewsService gives, set into the list as the host's collection adapter does. */
    private var rowViews: List<RemoteViews> = emptyList()

    private fun rows(id: Int): List<View> {
        await(id) { visible(it, R.id.near_by_stations_widget_list_view) }
        val factory = Robolectric.setupService(NearByStationsWidgetAdapter::class.java)
            .onGetViewFactory(Intent(app, NearByStationsWidgetAdapter::class.java))
        factory.onDataSetChanged()
        val list = list(id)
        rowViews = (0 until factory.count).map { factory.getViewAt(it) }
        val rows = rowViews.map { it.apply(app, list) }
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.size
            override fun getItem(p: Int) = rows[p]
            override fun getItemId(p: Int) = factory.getItemId(p)
            override fun getView(p: Int, convert: View?, parent: ViewGroup?) = rows[p]
        }
        return rows
    }

    /** A row tap as the host sends it: the list's click template filled in with the row's fill-in intent. */
    private fun tapRow(list: ListView, row: RemoteViews) {
        fun field(o: Any, name: String) = generateSequence<Class<*>>(o.javaClass) { it.superclass }
            .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(o)
        val fillIn = (field(row, "mActions") as List<*>).firstNotNullOf { a ->
            a!!.javaClass.declaredFields.firstOrNull { it.name == "mResponse" }?.let { field(field(a, "mResponse")!!, "mFillIntent") as Intent? }
        }
        (list.tag as PendingIntent).send(app, 0, fillIn)
        AppRun.idle(300)
    }

    private fun visible(v: View, id: Int) = v.findViewById<View>(id)?.visibility == View.VISIBLE
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The widget's view as the launcher renders it, drawn to target/screenshots/[name].png. */
    private fun screenshot(v: View, name: String, height: Int = 0) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, if (height > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bitmap = Bitmap.createBitmap(v.width, v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun locate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5019; longitude = -73.5674; time = System.currentTimeMillis() }
        )
    }

    // --- the backends, as the phone app and the company's servers would set them ----------------

    private fun newBackendUser(): String {
        val email = "widget-${UUID.randomUUID().toString().take(8)}@example.com"
        val body = JSONObject(mapOf("username" to email, "email" to email, "password" to "widget-pass-1"))
        val reply = post("${Server.backend}:1337/parse/users", body.toString(), "X-Parse-Application-Id" to "evchargerlocator")
        return JSONObject(reply).getString("sessionToken")
    }

    /** A Passport account with a paid deposit, then a session on a free Passport port of a station. */
    private fun startPassportSession(session: String) = AppRun.await {
        CreatePassportAccountUseCase().create(session, "CAD").getOrThrow()
        post("${Server.Adyen.value}_test/mark-paid", "{}", "x-auth" to session)
        AddFundsUseCase().add(session, PaymentMethod(mapOf("type" to "scheme", "brand" to "visa"), amount = 2000, billingAddress = null, currency = "CAD")).getOrThrow()
        val station = (GetStationDetailsUseCase().fetch("1001") as ResultWrapperV2.Success).value.station
        val port = station.plugs.filter { it.network == 1 }.flatMap { it.ports }.first { it.status == 1 }
        StartChargingUseCase().start(session, SessionRequest(port.portId, station.networkId)).getOrThrow()
    }

    private fun post(url: String, json: String, vararg headers: Pair<String, String>): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }
}
