/*
 * Runs alert regions, received alerts, the post-charge notification, surveys, push messages and
 * the journey tracker end to end under Robolectric. It works against a Parse server and an API on
 * the host named by the evcl.backend system property. Each test logs in a fresh user and drives
 * screens by clicking views or Compose semantics nodes. next() follows the activities those clicks
 * start. Results are read back through Android shadows (notifications, alarms, toasts, dialogs) or
 * by querying the servers directly with the http helper, so saved data is checked rather than only
 * what a screen shows.
 */
package com.fendeza.evchargerlocator

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.services.MessagingService
import com.fendeza.evchargerlocator.ui.activity.NotificationEditLocationActivity
import com.fendeza.evchargerlocator.ui.activity.ProfileSettingsActivity
import com.fendeza.evchargerlocator.ui.alertregion.AlertRegionActivity
import com.fendeza.evchargerlocator.ui.alertregion.NewAlertRegionActivity
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.passport.plug.ChargingConfirmationViewModel
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.station.StationHolderActivity
import com.fendeza.evchargerlocator.ui.user.UserNotificationsActivity
import com.fendeza.evchargerlocator.utils.ChargingExperienceSurveyManager
import com.fendeza.evchargerlocator.utils.SurveyManager
import com.fendeza.evchargerlocator.view.WebFragmentHolderActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.qualaroo.Qualaroo
import com.qualaroo.QualarooSurveyEventReceiver
import com.valredex.foundation.models.CommentType
import com.valredex.foundation.models.Session
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.appLifecycleSubscriptionManager
import com.valredex.foundation.usecases.JourneyToStationTracker
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Alert regions and received alerts (J46, J47), the "how was your charge?" notification (J54), surveys
 * (J55), push messages and tokens (J59–J61) and the journey-to-station tracker (J05).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationJobsTest {

    /**
     * Runs after every test so the logged-in user and Parse cache of one test do not reach the
     * next.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The host without a port; each call adds one: 1337 for the Parse REST paths, 8090 for the API
     * paths.
     */
    private val host = System.getProperty("evcl.backend") ?: "http://127.0.0.1"
    /**
     * The prefix, up to the first underscore, of a colour resource's entry name. Links built from
     * it reach the app's own custom-scheme intent filter.
     */
    private val scheme get() = app.resources.getResourceEntryName(R.color.chargehub_button_color).substringBefore('_')
    /**
     * Fetched again on each access, so the shadow always reflects the current NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The nanoTime suffix gives a new e-mail on every call, so repeated runs against the same
     * server never reuse an account.
     */
    private fun logIn(name: String) = AppRun.logInLocalUser("$name-${System.nanoTime()}@example.com")

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /**
     * Grants fine and coarse location first. The simulated GPS fix would otherwise be unreadable
     * by the app.
     */
    private fun deviceAt(latitude: Double, longitude: Double) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })
    }

    /** Starts the activity that [from] started, as Android would. */
    private fun next(from: Activity, millis: Long = 500): Activity {
        // Idles first so the work started by the click has called startActivity before the queue
        // is read.
        AppRun.idle(millis)
        // nextStartedActivity removes the entry it returns, so each start can be followed only
        // once. component!! fails on an intent with no explicit class.
        val intent = shadowOf(from).nextStartedActivity
        // The class is found by name, so the cast to an Activity class cannot be checked.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Android starts the app's process lifecycle (androidx.startup's provider) before the app; Robolectric starts no providers. */
    private fun startProcessLifecycle() = Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)

    /**
     * A minimal REST client. For any status of 400 or more it reads the error stream, so error
     * bodies come back as text instead of exceptions. Callers that ignore the result therefore
     * never fail on a refused request.
     */
    private fun http(method: String, url: String, body: String? = null, vararg headers: Pair<String, String>): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        headers.forEach { c.setRequestProperty(it.first, it.second) }
        // The body is always sent as JSON. doOutput must be set before outputStream is opened.
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // responseCode sends the request if writing the body has not already done so.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /**
     * Queries the current user's new_station_notifications relation on the server, so the
     * assertions see what was saved, not the list on screen.
     */
    private fun regions() = AppRun.await {
        ParseUser.getCurrentUser().getRelation<ParseObject>("new_station_notifications").query.find()
    }

    /**
     * Measures the list to exactly 1080 wide and at most 1920 tall, then lays it out, so the
     * adapter binds its rows. The !! fails when the position has no bound row, for example beyond
     * the first screen.
     */
    private fun row(recycler: RecyclerView, position: Int): View {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun alertRegionsAreCreatedListedEditedAndDeletedInParse() {
        deviceAt(45.5019, -73.5674)
        logIn("regions")
        // The custom-scheme link opens the received-alerts screen, whose add button leads to the
        // region list.
        val received = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://newStationsNotifications")), quietMillis = 3_000)
        received.findViewById<View>(R.id.Button_AddNotification_Add).performClick()
        // The controller is kept so the list can be paused and resumed later, which makes it
        // reload.
        val regionsController = Robolectric.buildActivity(AlertRegionActivity::class.java, shadowOf(received).nextStartedActivity).setup()
        val list = regionsController.get()
        list.findViewById<View>(R.id.btnAddAlertRegion).performClick()

        // A new region: the map opens the location editor, where the map is panned and its marker's window tapped.
        val region = next(list, 2_000) as NewAlertRegionActivity
        val regionMap = (region.supportFragmentManager.findFragmentById(R.id.container_map) as SupportMapFragment).map
        // A map click starts the location editor for a result.
        regionMap.clickMap(LatLng(45.5, -73.6))
        // Peeks rather than consumes, so the same intent can build the editor and be matched when
        // its result is delivered at 490.
        val forResult = shadowOf(region).peekNextStartedActivityForResult()
        val editor = Robolectric.buildActivity(NotificationEditLocationActivity::class.java, forResult.intent).setup().get()
        val editorMap = (editor.supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).map
        // Pans as a user gesture would, so the editor's camera-move handling runs; its marker
        // follows to 45.55, -73.62.
        editorMap.moveCameraByGesture(CameraUpdateFactory.newLatLng(LatLng(45.55, -73.62)))
        AppRun.screenshot(editor, File("target/edit-location.png"))
        // Tapping the single marker's info window accepts the position and finishes the editor, as
        // 489 checks.
        editorMap.clickInfoWindow(editorMap.markers.single())
        assertTrue(editor.isFinishing)
        // Hands the editor's result code to the region screen with no data intent. The coordinates
        // checked at 500 show that the picked position still reaches the region.
        shadowOf(region).receiveResult(forResult.intent, shadowOf(editor).resultCode, null)

        region.findViewById<EditText>(R.id.edittext_region_name).setText("Plateau")
        // The seek bar value is saved unchanged as the distance (25 here, 40 after the edit).
        region.findViewById<SeekBar>(R.id.seekBar).progress = 25
        AppRun.screenshot(region, File("target/new-region.png"))
        region.findViewById<View>(R.id.btn_new_alert_save).performClick()
        // Saving goes to Parse in the background; 2.5 s lets it finish before the screen and
        // server are checked.
        AppRun.idle(2_500)
        assertTrue(region.isFinishing)
        // single() also proves that exactly one region was created.
        val saved = regions().single()
        assertEquals("Plateau" to 25, saved.getString("name") to saved.getInt("distance"))
        assertEquals(45.55, saved.getDouble("latitude"), 1e-6)
        assertEquals(-73.62, saved.getDouble("longitude"), 1e-6)
        // acl!! fails if the region was saved without an ACL.
        assertFalse("only its owner may change the region", saved.acl!!.publicWriteAccess)

        // Back on the list: the region is shown; its row opens it for editing.
        regionsController.pause().resume()
        // After the pause and resume, waits for the reloaded list before its rows are laid out.
        AppRun.idle(1_500)
        AppRun.screenshot(list, File("target/alert-regions.png"))
        val rows = list.findViewById<RecyclerView>(R.id.regions_recyclerview)
        row(rows, 0).performClick()
        val edit = next(list, 1_500) as NewAlertRegionActivity
        assertEquals("Plateau", edit.findViewById<EditText>(R.id.edittext_region_name).text.toString())
        edit.findViewById<EditText>(R.id.edittext_region_name).setText("Plateau Est")
        edit.findViewById<SeekBar>(R.id.seekBar).progress = 40
        edit.findViewById<View>(R.id.btn_new_alert_save).performClick()
        AppRun.idle(2_500)
        // Still a single region: the edit updated the saved object instead of adding a second one.
        val edited = regions().single()
        assertEquals("Plateau Est" to 40, edited.getString("name") to edited.getInt("distance"))

        // Delete, confirmed in the dialog.
        regionsController.pause().resume()
        AppRun.idle(1_500)
        row(rows, 0).performClick()
        // For a region that already exists, the cancel button offers deletion, confirmed in the
        // dialog opened next.
        val delete = next(list, 1_500)
        delete.findViewById<View>(R.id.btn_new_alert_cancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_alert_region_dialog_delete).performClick()
        AppRun.idle(2_500)
        assertTrue(delete.isFinishing)
        // The server now has no region for the user.
        assertEquals(0, regions().size)
    }

    @Test
    fun newRegionRulesNameAndLocationAreRequiredAndBackKeepsThePreviousPosition() {
        logIn("region-rules")
        // No device location: the region has none until one is picked.
        val region = Robolectric.buildActivity(NewAlertRegionActivity::class.java).setup().get()
        // No location was simulated in this test, so the screen starts without a position.
        AppRun.idle(1_000)
        // A name of only a space is rejected like an empty one.
        region.findViewById<EditText>(R.id.edittext_region_name).setText(" ")
        region.findViewById<View>(R.id.btn_new_alert_save).performClick()
        AppRun.idle(300)
        assertEquals(app.getString(R.string.alert_region_config_error_no_name), ShadowToast.getTextOfLatestToast())
        region.findViewById<EditText>(R.id.edittext_region_name).setText("Nowhere")
        // The name is checked before the location, so the location error shows only once a name is
        // present.
        region.findViewById<View>(R.id.btn_new_alert_save).performClick()
        AppRun.idle(300)
        assertEquals(app.getString(R.string.alert_region_config_error_no_location), ShadowToast.getTextOfLatestToast())

        // Back in the location editor returns the position it was given, not the panned one.
        val editor = Robolectric.buildActivity(NotificationEditLocationActivity::class.java,
            NotificationEditLocationActivity.generateIntent(app, LatLng(45.6, -73.7))).setup().get()
        val map = (editor.supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).map
        // The camera is moved to 46.0, -74.0, a position the back press must discard.
        map.moveCameraByGesture(CameraUpdateFactory.newLatLng(LatLng(46.0, -74.0)))
        editor.onBackPressedDispatcher.onBackPressed()
        // The position is read from the EVCLApp.lat and EVCLApp.lon globals, which must still hold
        // the 45.6, -73.7 given in the intent.
        assertEquals(45.6 to -73.7, EVCLApp.lat to EVCLApp.lon)
        // Nothing was saved by the rejected attempts or the back press.
        assertEquals(0, regions().size)
    }

    @Test
    fun receivedAlertsAreGroupedByDayAndOpenTheirStation() {
        val user = logIn("alerts").let { ParseUser.getCurrentUser() }
        // One day in milliseconds: 86 400 000.
        val day = 24 * 3600 * 1000L
        // Writes alerts straight to the Parse REST API. Each points to the current user and has
        // createdAt moved back by ageMillis, so the screen sees alerts of known age.
        fun seedAlert(station: Int, name: String, ageMillis: Long) = http("POST", "$host:1337/parse/classes/alert",
            JSONObject().put("type", 0).put("read", false).put("LocID", station).put("LocName", name).put("LocAddress", "Montréal")
                .put("user", JSONObject().put("__type", "Pointer").put("className", "_User").put("objectId", user.objectId))
                .put("createdAt", JSONObject().put("__type", "Date").put("iso", java.time.Instant.ofEpochMilli(System.currentTimeMillis() - ageMillis).toString()))
                .toString(),
            "X-Parse-Application-Id" to "evchargerlocator", "X-Parse-Maintenance-Key" to "local-maintenance-key")
        // The four ages are 1 hour, 1 day plus 6 hours (30 hours), 5 days and 9 days. They should
        // land in today (1), yesterday (1) and older (2), as 575 checks.
        seedAlert(1001, "Marché Jean-Talon", 3600_000)
        seedAlert(1002, "Vieux-Port", day + 6 * 3600_000)
        seedAlert(1003, "Older one", 5 * day)
        seedAlert(1004, "Oldest one", 9 * day)

        // The cast fails the test unless the link opened the received-alerts screen.
        val screen = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://newStationsNotifications")), quietMillis = 3_000) as UserNotificationsActivity
        AppRun.idle(1_500)
        AppRun.screenshot(screen, File("target/received-alerts.png"))
        fun count(id: Int) = screen.findViewById<RecyclerView>(id).adapter!!.itemCount
        assertEquals(listOf(1, 1, 2), listOf(count(R.id.today_notifications_recyclerview), count(R.id.yesterday_notifications_recyclerview), count(R.id.older_notifications_recyclerview)))
        // The "no alerts" layout must be hidden once any alert is listed.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.Layout_NotificationRecieverActivity_NoNotif).visibility)

        // The only yesterday row is the 30-hour-old alert for station 1002.
        row(screen.findViewById(R.id.yesterday_notifications_recyclerview), 0).performClick()
        AppRun.idle(1_000)
        // The station opens as a fragment in the same activity, not as a new activity.
        assertEquals(1002, screen.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single().requireArguments().getInt("stationId"))
    }

    @Test
    fun chargeStartSchedulesTheHowWasYourChargeNotification() {
        // Without this permission the notification is not posted (the push test shows the same
        // rule).
        grant(Manifest.permission.POST_NOTIFICATIONS)
        logIn("charge")
        // The delay is in minutes: 15 gives 15 × 60 000 = 900 000 ms, checked at 593.
        FirebaseRemoteConfig.publishRemoteValues(mapOf("start_session_feedback_delay" to "15"))
        // Starts the app with no intent, so remote config and the login are in place.
        AppRun.launch(quietMillis = 2_000)

        val before = System.currentTimeMillis()
        // Calls the view model directly for station 1005, skipping the charging screens.
        ChargingConfirmationViewModel(app, 1005).onSessionStarted()
        // The !! fails if starting the session scheduled no alarm.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Allows 5 s between reading the clock and scheduling.
        assertEquals((before + 15 * 60_000).toDouble(), alarm.triggerAtTime.toDouble(), 5_000.0)
        // Shadow alarms never fire by themselves, so the alarm's PendingIntent is sent by hand.
        alarm.operation!!.send()
        AppRun.idle(500)
        // The notification is looked up by its fixed id 101; the !! fails if none was posted.
        val notification = notifications.getNotification(101)!!

        // The body opens the station's comment screen with a check-in.
        val body = shadowOf(notification.contentIntent).savedIntent
        // The extra defaults to 0, so a missing score fails unless the check-in score is 0.
        assertEquals(CommentType.CheckIn.score, body.getIntExtra("commentScore", 0))
        val station = Robolectric.buildActivity(StationHolderActivity::class.java, body).setup().get()
        AppRun.idle(2_000)
        // The holder's only fragment hosts the comment screen as a child fragment, and single()
        // requires exactly one of each.
        val comment = station.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<CommentFragment>().single()
        assertEquals(CommentType.CheckIn.score, comment.requireArguments().getInt("commentScore"))
        AppRun.screenshot(station, File("target/comment-from-notification.png"))

        // The thumb posts the comment and takes the notification away.
        val big = notification.bigContentView.apply(app, FrameLayout(app))
        // The expanded layout is inflated into a throwaway FrameLayout so its thumbs-up button can
        // be clicked.
        big.findViewById<View>(R.id.button_positive_experience).performClick()
        AppRun.idle(2_000)
        // The click cancels notification 101.
        assertNull(notifications.getNotification(101))
        // Reads the station's comments back from the API rather than trusting the screen.
        val posted = JSONArray(http("GET", "$host:8090/api/stations/comments?stationId=1005"))
        // first() throws if the current user has no comment on the station.
        val mine = (0 until posted.length()).map { posted.getJSONObject(it) }.first { it.getString("user_objectid") == ParseUser.getCurrentUser().objectId }
        assertEquals(app.getString(R.string.comment_review_like_msg) to CommentType.Positive.score, mine.getString("comment") to mine.getInt("score"))
    }

    /** Hands [MessagingService] a message as FCM would; answers the notification it posted, if any. */
    private fun push(vararg data: Pair<String, String>, title: String? = null): android.app.Notification? {
        // A snapshot of what is already posted, so only the notification added by this message is
        // returned.
        val before = notifications.allNotifications.toSet()
        // Data pairs become string extras. With a title, the gcm.n.* keys add a notification part
        // as FCM encodes it; without one the message is data only.
        val bundle = Bundle().apply {
            data.forEach { putString(it.first, it.second) }
            if (title != null) { putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", "$title body") }
        }
        // A fresh service instance each call. onMessageReceived is called directly, as FCM would
        // call it.
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
        AppRun.idle(500)
        // Null when no notification or more than one was added.
        return (notifications.allNotifications - before).singleOrNull()
    }

    /**
     * The intent stored in the notification's content PendingIntent, i.e. what a tap would send.
     */
    private val android.app.Notification.tap get() = shadowOf(contentIntent).savedIntent

    @Test
    fun pushMessagesPostTheirNotifications() {
        grant(Manifest.permission.POST_NOTIFICATIONS)
        logIn("push")
        val me = ParseUser.getCurrentUser().objectId

        // A message for another user_id posts nothing.
        assertNull(push("locId" to "1001", "user_id" to "someone-else", title = "Not mine"))

        val older = push("locId" to "1004", "user_id" to me, title = "A port is free")!!
        val newer = push("locId" to "2002", "user_id" to me, title = "Another port is free")!!
        // android.title is the standard extra that holds the notification title.
        assertEquals("A port is free", older.extras.getCharSequence("android.title").toString())
        // Tapped, the older first: the start opens each one's station on the map.
        for ((station, id) in listOf(older to 1004, newer to 2002)) {
            // Each tap intent starts the app, which shows that station's fragment on the map.
            val map = AppRun.launch(station.tap, quietMillis = 3_000) as MapHolderActivity
            assertEquals(id, map.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single().requireArguments().getInt("stationId"))
        }

        val marketing = push("marketing_url" to "https://news.example/spring", title = "Spring")!!
        // A link of the app (of its site or its own scheme) opens the app at its screen; any other page opens in the web page holder.
        val link = push("url" to "https://charger-map.example/en/profile", title = "Profile")!!
        // A custom-scheme link in a push.
        val own = push("url" to "$scheme://stationdetail?locId=1002", title = "Station")!!
        val page = push("url" to "https://elsewhere.example/page", title = "Page")!!
        // marketing_url always opens in the web page holder, even though the two non-marketing
        // pushes below are routed by their url.
        assertEquals(WebFragmentHolderActivity::class.java.name to "https://news.example/spring", marketing.tap.component!!.className to marketing.tap.getStringExtra("url"))
        // The tag extra carries the name of the holder's MARKETING_NOTIFICATION tag.
        assertEquals("MARKETING_NOTIFICATION", marketing.tap.getStringExtra("tag"))
        assertEquals(NewProfileActivity::class.java, AppRun.launch(link.tap, quietMillis = 3_000).javaClass)
        // The custom-scheme tap is implicit; it is only resolved, and must reach MainActivity,
        // which routes links.
        assertEquals(MainActivity::class.java.name, own.tap.resolveActivity(app.packageManager)?.className)
        // A url outside the app's links opens in the web page holder.
        assertEquals(WebFragmentHolderActivity::class.java.name to "https://elsewhere.example/page", page.tap.component!!.className to page.tap.getStringExtra("url"))

        // Without the permission to post notifications nothing is posted.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // After the permission is denied, a valid message for this user posts nothing.
        assertNull(push("locId" to "1001", "user_id" to me, title = "Denied"))
    }

    @Test
    fun chatPushReachesTheProfileReceiverAndTokenIsSavedOnTheInstallation() {
        logIn("chat")
        val me = ParseUser.getCurrentUser().objectId
        // The profile screen is in front when the chat message arrives.
        val profile = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://charger-map.example/en/profile")), quietMillis = 3_000)
        assertEquals(NewProfileActivity::class.java, profile.javaClass)
        // A data-only message: title and body travel as data keys, not as a notification part.
        push("title" to "Alex", "body" to "On my way", "user_id" to me, "chat_room_id" to "room-1")
        // Chat notifications use the fixed id 2010.
        val chat = notifications.getNotification(2010)!!
        assertEquals("On my way", chat.extras.getCharSequence("android.text").toString())

        // A new token must reach both the Parse installation and Freshchat.
        Robolectric.setupService(MessagingService::class.java).onNewToken("fcm-token")
        // The save to Parse is asynchronous; 2 s lets it finish before the server is read.
        AppRun.idle(2_000)
        val installation = ParseInstallation.getCurrentInstallation()
        // Reads the installation with the master key, as the stored record rather than the local
        // cache.
        val stored = JSONObject(http("GET", "$host:1337/parse/classes/_Installation/${installation.objectId}", null,
            "X-Parse-Application-Id" to "evchargerlocator", "X-Parse-Master-Key" to "local-master-key"))
        assertEquals("fcm-token", stored.getString("deviceToken"))
        assertEquals("fcm-token", com.freshchat.consumer.sdk.Freshchat.getInstance(app).pushRegistrationToken)
    }

    /**
     * Clicks a Compose element by its text, for screens with no view ids.
     */
    private fun clickText(activity: Activity, text: String) {
        // Depth-first: a node matches when one of its Text values equals text exactly and it has
        // an OnClick action; otherwise its children are searched in order.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        // Collects every Compose root (each RootForTest) anywhere in the view tree, since a window
        // can host several.
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // firstNotNullOf throws when no root holds a matching node, failing the test.
        val node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        // Invokes the click action directly instead of sending touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun surveysAreShownByTheirTriggersWithTheRemoteConfigIds() {
        grant(Manifest.permission.POST_NOTIFICATIONS)
        logIn("surveys")
        // Both surveys are switched on, with the ids the assertions expect.
        FirebaseRemoteConfig.publishRemoteValues(mapOf(
            "enable_comment_survey" to "true", "survey_key_add_comment" to "comment-survey-7",
            "enable_account_deletion_survey" to "true", "survey_key_delete_account" to "delete-survey-2"))
        AppRun.launch(quietMillis = 2_000)

        // A comment added from the comment screen.
        val station = Robolectric.buildActivity(StationHolderActivity::class.java,
            StationHolderActivity.generateIntent(app, 1006, isFromNotification = true, notificationId = 101, commentScore = CommentType.Positive.score)).setup().get()
        // Lets the comment screen, opened as from notification 101 with a positive score, load.
        AppRun.idle(2_000)
        station.findViewById<EditText>(R.id.edit_text_comment_content).setText("Fast and easy")
        station.findViewById<View>(R.id.button_comment_submit).performClick()
        AppRun.idle(2_500)
        // The survey is checked only after the dialog that follows the posted comment is closed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_close).performClick()
        AppRun.idle(1_000)
        assertEquals("comment-survey-7", Qualaroo.getInstance().shownSurvey)
        // The station id is passed as a string user property.
        assertEquals("1006", Qualaroo.getInstance().userProperties["stationId"])
        // Ends the comment survey, so shownSurvey reflects the next trigger only.
        Qualaroo.getInstance().sendSurveyEvent("comment-survey-7", QualarooSurveyEventReceiver.EVENT_TYPE_FINISHED)
        AppRun.idle(500)

        // Account deletion asked for in the settings.
        val settings = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup().get()
        AppRun.idle(1_000)
        // The delete button is found by its text because the settings screen is built with
        // Compose.
        clickText(settings, app.getString(R.string.profile_settings_btn_delete_account))
        AppRun.idle(1_000)
        assertEquals("delete-survey-2", Qualaroo.getInstance().shownSurvey)
        // The user property is the Parse user's objectId.
        assertEquals(ParseUser.getCurrentUser().objectId, Qualaroo.getInstance().userProperties["user"])
    }

    @Test
    fun chargingExperienceSurveyOnTheFirstStartAfterASessionEnded() {
        deviceAt(45.5019, -73.5674)
        logIn("experience")
        // The API authenticates with the Parse session token in the x-auth header.
        val auth = "x-auth" to ParseUser.getCurrentUser().sessionToken
        FirebaseRemoteConfig.publishRemoteValues(mapOf("survey_key_charging_experience" to "experience-survey-5"))
        // A Passport account with funds, a session started on this device and ended.
        http("POST", "$host:8090/passport/payment/account", """{"currency":"CAD"}""", auth)
        // mark-paid and the 5000 balance give the account funds, so a session can start.
        http("POST", "$host:8090/payment/_test/mark-paid", "{}", auth)
        http("POST", "$host:8090/payment/payment/balance", """{"amount":5000,"paymentMethod":{"type":"scheme"}}""", auth)
        val details = http("GET", "$host:8090/api/stations/details?station_id=1002", null, auth)
        // Takes the portId of the first port with status 1, the code MapUtils.AvailabilityStatus
        // gives AVAILABLE. The pattern depends on portId, netPortId and status appearing in that
        // order. The !! fails when no port is free.
        val port = Regex("\"portId\":(\\d+),\"netPortId\":\"[^\"]*\",\"status\":1,").find(details)!!.groupValues[1]
        http("POST", "$host:8090/passport/charging/session", """{"port_id":$port}""", auth)
        // Records on this device that a session was started, which the survey needs.
        ChargingConfirmationViewModel(app, 1002).onSessionStarted()
        http("POST", "$host:8090/passport/_test/stop-session", "{}", auth)

        // Without the process lifecycle, the check that runs on app start would not run.
        startProcessLifecycle()
        AppRun.launch(quietMillis = 3_000)
        assertEquals("experience-survey-5", Qualaroo.getInstance().shownSurvey)
        // The survey gets the ended session's station as a string property.
        assertEquals("1002", Qualaroo.getInstance().userProperties["stationId"])
        Qualaroo.getInstance().sendSurveyEvent("experience-survey-5", QualarooSurveyEventReceiver.EVENT_TYPE_DISMISSED)
        AppRun.idle(300)
        // Only once per session started on the device.
        AppRun.launch(quietMillis = 3_000)
        // A second start shows nothing: the started-on-device flag was cleared by the first
        // prompt.
        assertNull(Qualaroo.getInstance().shownSurvey)
    }

    @Test
    fun chargingExperiencePromptRules() {
        // Session i gets sessionId i + 1 and stationId "100" followed by i (1000, 1001, ...); an
        // active one is charging, with a null endTime.
        fun sessions(vararg active: Boolean) = active.mapIndexed { i, on ->
            Gson().fromJson("""{"sessionId":${i + 1},"portId":1,"stationId":100$i,"isActive":$on,"status":"${if (on) "charging" else "completed"}",
                "startTime":"2026-01-01T10:00:00Z","endTime":${if (on) null else "\"2026-01-01T11:00:00Z\""}}""", Session::class.java)
        }
        // Collects every prompt the manager asks for, so a zero count proves none was asked.
        val prompts = mutableListOf<ChargingExperienceSurveyManager.SurveyDetails>()
        // Sets both gates the prompt needs: a session started on this device and a fresh app
        // start.
        fun fresh(started: Boolean) { PreferencesManager.setSessionStartedOnDevice(started); ChargingExperienceSurveyManager.isNewAppStart = true }

        fresh(true); ChargingExperienceSurveyManager.requestSurveyPrompt(sessions(false, true)) { prompts += it }
        assertEquals("an active session: no prompt", 0, prompts.size)
        // The fresh-start flag is cleared even when no prompt follows.
        assertEquals(false, ChargingExperienceSurveyManager.isNewAppStart)
        fresh(false); ChargingExperienceSurveyManager.requestSurveyPrompt(sessions(false)) { prompts += it }
        assertEquals("no session started on this device: no prompt", 0, prompts.size)
        // An empty session list clears the started-on-device flag without prompting, as 767
        // checks.
        fresh(true); ChargingExperienceSurveyManager.requestSurveyPrompt(emptyList()) { prompts += it }
        assertEquals(false, PreferencesManager.getSessionStartedOnDevice())
        fresh(true); ChargingExperienceSurveyManager.isNewAppStart = false
        ChargingExperienceSurveyManager.requestSurveyPrompt(sessions(false)) { prompts += it }
        assertEquals("not a fresh start: no prompt", 0, prompts.size)
        // All gates open and the only session ended: one prompt, for sessionId "1", and the flag
        // is cleared.
        fresh(true); ChargingExperienceSurveyManager.requestSurveyPrompt(sessions(false)) { prompts += it }
        assertEquals(SurveyManager.Survey.CHARGING_EXPERIENCE, prompts.single().survey)
        assertEquals("1", prompts.single().arguments!!["sessionId"])
        assertEquals(false, PreferencesManager.getSessionStartedOnDevice())
    }

    @Test
    fun journeyTrackerRecordsTheStartLocationAndStartsAnewAfterSixHours() {
        deviceAt(45.40, -73.90)
        logIn("journey")
        // The tracker records the start through the process lifecycle, which Robolectric does not
        // start on its own.
        startProcessLifecycle()
        AppRun.launch(quietMillis = 2_000)
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app)
        fun start() = prefs.getString("journey_tracker_start_latlng", null)
        // Double.toString drops the trailing zeros, so 45.40 and -73.90 are stored as
        // "45.4,-73.9".
        assertEquals("45.4,-73.9", start())

        // Back from the background: within six hours the start stays, after six hours the journey starts anew.
        val tracker = JourneyToStationTracker(app)
        // The device moves, but within six hours of the start the stored start must not follow it.
        deviceAt(45.5365, -73.6149)
        tracker.onAppPaused(); tracker.onAppResumed(); AppRun.idle(500)
        assertEquals("45.4,-73.9", start())
        // Moves the start time back 7 h (25 200 000 ms), beyond the six-hour limit.
        prefs.edit().putLong("journey_tracker_start_timestamp", System.currentTimeMillis() - 7 * 3600_000).apply()
        tracker.onAppPaused(); tracker.onAppResumed(); AppRun.idle(500)
        // Past the limit, the next resume records the current location as the new start.
        assertEquals("45.5365,-73.6149", start())

        // A charge start has the app's tracker compile the distance from the start (a Firebase Analytics event).
        appLifecycleSubscriptionManager!!.getTracker(JourneyToStationTracker::class.java) { it.compileResult() }
        // No assertion follows: the test only checks that compiling the result runs without error.
        AppRun.idle(500)
    }
}
