/*
 * Checks the station page under Robolectric against a local backend. It covers opening the page
 * from a map marker or a station link, the directions, promotion, share, phone, support, website
 * and edit actions, bookmarks, comments and reports, notification subscriptions, photos, and what
 * a logged-out user is asked to do. Each test places the device and usually logs in a fresh local
 * user. It then opens the page either by launching a link through openStation or by tapping a
 * marker and its mini card through openFromMarker, and finds the single StationFragment. Results
 * are read back either from intents Robolectric recorded, through next, or from the backend
 * through api with the user's session token. The last two tests cover the shared dialog helper and
 * NetworkRequest's handling of an empty 204 answer.
 */
package com.fendeza.evchargerlocator.ui.station

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.activity.PublicProfileActivity
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.fendeza.evchargerlocator.ui.comment.CommentFragment
import com.fendeza.evchargerlocator.ui.comment.CommentListFragment
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.ui.map.SearchMapFragment
import com.fendeza.evchargerlocator.utils.showDialog
import com.fendeza.evchargerlocator.view.WebFragment
import com.freshchat.consumer.sdk.Freshchat
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationNotification
import com.valredex.foundation.networking.NetworkRequest
import okhttp3.ResponseBody
import retrofit2.Response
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** The station page: reached from a map marker or a link, as a logged-in user unless said otherwise. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StationPageJobsTest {

    /**
     * Runs after every test so no Parse user carries into the next test.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * Both open helpers call this before launching, so every test sets the device position first.
     * Tests pass other coordinates when the station they need lies elsewhere.
     */
    private fun deviceAt(lat: Double = 45.5019, lon: Double = -73.5674) = AppRun.deviceAt(lat, lon)

    /** A fresh user, then the app started from a station link (the splash routes it to the station page). */
    private fun openStation(id: Int, loggedIn: Boolean = true): Pair<FragmentActivity, StationFragment> {
        // Places the device, then either logs in a new user with a unique email or, for the
        // logged-out case, only marks the first launch as done.
        deviceAt()
        if (loggedIn) AppRun.logInLocalUser("station-${UUID.randomUUID()}@example.com")
        else com.valredex.foundation.usecases.PreferencesManager.setFirstAppLaunch(false)
        // Launches the app from a station link; the page is the single StationFragment in the
        // resulting activity.
        val activity = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://charger-map.example/en/ev-charging-stations?locId=$id"))) as FragmentActivity
        return activity to stationPage(activity)
    }

    /** A fresh user, then the app's start: the map, a tap on the station's marker and on its mini card. */
    private fun openFromMarker(name: String, lat: Double = 45.5019, lon: Double = -73.5674): Pair<FragmentActivity, StationFragment> {
        deviceAt(lat, lon)
        AppRun.logInLocalUser("station-${UUID.randomUUID()}@example.com")
        // Launching with no intent must land on MapHolderActivity, or the cast fails.
        val activity = AppRun.launch() as MapHolderActivity
        val map = activity.supportFragmentManager.fragments.filterIsInstance<SearchMapFragment>().single()
        // Calls the map's marker handler directly with the marker whose title matches; first()
        // throws if no marker has that name.
        map.onMarkerClick(map.markers.first { it.title == name })
        AppRun.idle(2000)
        // Tapping the station name on the mini card opens the page.
        AppRun.clickText(activity, name)
        AppRun.idle(4000)
        // The station page is looked up in the same fragment manager that holds the map.
        return activity to map.parentFragmentManager.fragments.filterIsInstance<StationFragment>().single()
    }

    private fun stationPage(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single()

    /**
     * A GET-style version of PassportJobsTest's call with no body: it sends the current user's
     * token and reads errorStream for codes of 400 and above.
     */
    private fun api(path: String, method: String = "GET"): String {
        val c = URL("http://127.0.0.1:8090/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("x-auth", ParseUser.getCurrentUser().sessionToken)
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** The confirmation after a post closes at a finger's tap on its Close, before its own 3 s are up. */
    private fun closeConfirmation() {
        // The safe cast makes any other dialog count as not yet shown, so the wait continues
        // instead of failing.
        AppRun.waitFor("the confirmation") { (ShadowDialog.getLatestDialog() as? CheckinConfirmationDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Closing at once is checked right after the touch, well before the dialog's own three
        // seconds run out.
        AppRun.touchText(dialog.window!!.decorView, "Close")
        assertFalse(dialog.isShowing)
    }

    /**
     * Checks the activity's recorded starts first, then the application's. When both are empty,
     * the null fails the test at the non-null Intent return.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The comment editor is the child fragment under StationFragment.tagComment; the cast throws
     * if it is missing.
     */
    private fun commentPage(page: StationFragment) =
        page.childFragmentManager.findFragmentByTag(StationFragment.tagComment) as CommentFragment

    @Test
    fun mapMarkerOpensStationPageWithTravelTime() {
        val (activity, page) = openFromMarker("Centre Bell Stationnement")
        assertEquals("Centre Bell Stationnement", page.binding.textViewStationName.text.toString())
        // The travel time must end in "min", whatever number it holds.
        assertTrue(page.binding.textViewStationDistanceTime.text.endsWith("min"))
        val texts = AppRun.visibleTexts(activity)
        assertTrue(texts.contains("CHAdeMO port under repair until further notice."))
        assertTrue(texts.contains("CHAdeMO out of order again."))
        assertFalse(texts.contains(page.getString(R.string.label_more))) // one comment: no link to the list
        // The plug type CCS must be listed on the page.
        assertTrue(texts.contains("CCS"))
        AppRun.screenshot(activity, File("target/station-from-marker.png"))
    }

    @Test
    @Config(qualifiers = "en-rCA") // a Canadian device: the backend's promotions are for Canada
    fun locIdLinkOpensStationPageAndDirectionsGoToMapsApp() {
        // This test builds StationHolderActivity itself instead of going through the splash. The
        // link spells the parameter LOCID in capitals, so the page must accept that casing.
        deviceAt()
        AppRun.logInLocalUser("station-${UUID.randomUUID()}@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://stations.example/en/ev-charging-stations?LOCID=1001"))
        val activity = Robolectric.buildActivity(StationHolderActivity::class.java, link).setup().get()
        AppRun.idle(4000)
        val page = stationPage(activity)
        assertEquals("Marché Jean-Talon", page.binding.textViewStationName.text.toString())
        assertTrue(AppRun.visibleTexts(activity).contains("Les bornes rapides sont gratuites le dimanche matin."))
        // The promotion card is visible only because the device is set to Canada by the Config
        // qualifier.
        assertEquals(android.view.View.VISIBLE, page.binding.linearLayoutStationCardPromotion.visibility)
        AppRun.screenshot(page.binding.scrollViewStation.getChildAt(0), File("target/station.png")) // the whole page
        // Tapping the promotion must start an activity whose url extra is the promotion's page.
        page.binding.frameLayoutPromotionContainer.findViewById<android.view.View>(R.id.card_view_card_promotion).performClick()
        assertEquals("https://evstations.example/en/winter-tips.html", next(activity).getStringExtra("url"))

        // Directions start an ACTION_VIEW intent whose daddr is the station's coordinates as
        // "lat,lon".
        page.binding.linearLayoutStationDirection.performClick()
        val maps = next(activity)
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertEquals("45.5365,-73.6149", maps.data!!.getQueryParameter("daddr"))
    }

    @Test
    fun bookmarkAddsThenRemovesFavourite() {
        val (_, page) = openStation(1005)
        // The first tap adds the bookmark and the second removes it; each is checked against the
        // backend after a short wait.
        page.binding.buttonStationFavorite.performClick()
        AppRun.idle(1500)
        assertTrue(api("api/users/bookmarks/full/v2").contains("\"Laval Carrefour Est\""))
        page.binding.buttonStationFavorite.performClick()
        AppRun.idle(1500)
        assertFalse(api("api/users/bookmarks/full/v2").contains("Laval Carrefour Est"))
    }

    @Test
    fun commentWithScoreIsPostedListedEditedAndDeleted() {
        val (activity, page) = openFromMarker("Hôtel Gare Centrale")
        page.binding.leaveCommentBtn.performClick()
        AppRun.idle(1000)
        // Kept as a var because the editor is looked up again before the edit further down.
        var comment = commentPage(page)
        comment.requireView().findViewById<android.widget.EditText>(R.id.edit_text_comment_content).setText("Both J1772 free at noon")
        // Marks the comment as positive, and the last check expects that score to survive the
        // edit.
        comment.requireView().findViewById<android.view.View>(R.id.button_comment_positive).performClick()
        comment.requireView().findViewById<android.view.View>(R.id.button_comment_submit).performClick()
        closeConfirmation()
        AppRun.idle(2000)
        // The marker's station is stored on the backend as station 1008.
        assertTrue(api("api/stations/comments?stationId=1008").contains("\"Both J1772 free at noon\""))
        assertTrue(AppRun.visibleTexts(activity).contains("Both J1772 free at noon"))

        page.binding.buttonStationReport.performClick() // a report, then the Like edited: it stays a Like
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        AppRun.idle(1000)
        commentPage(page).requireView().findViewById<android.view.View>(R.id.button_comment_submit).performClick()
        closeConfirmation()
        AppRun.idle(2000)

        // Tapping one's own comment opens it in the editor again.
        AppRun.clickText(activity, "Both J1772 free at noon")
        AppRun.idle(1000)
        comment = commentPage(page)
        comment.requireView().findViewById<android.widget.EditText>(R.id.edit_text_comment_content).setText("Both J1772 free at noon, edited")
        comment.requireView().findViewById<android.view.View>(R.id.button_comment_submit).performClick()
        closeConfirmation()
        AppRun.idle(2000)
        // The edited text must be followed directly by the Positive score, which shows the edit
        // kept the Like.
        assertTrue(api("api/stations/comments?stationId=1008").contains("\"Both J1772 free at noon, edited\",\"score\":${com.valredex.foundation.models.CommentType.Positive.score}"))

        AppRun.clickText(activity, "Both J1772 free at noon, edited")
        AppRun.idle(1000)
        // Delete is chosen through the activity's options menu, and the confirm button then
        // finishes it.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_item_delete))
        AppRun.idle(500)
        AppRun.clickText(activity, activity.getString(R.string.confirm))
        AppRun.idle(2000)
        // After deletion, no comment starting with that text remains on the backend.
        assertFalse(api("api/stations/comments?stationId=1008").contains("Both J1772"))
    }

    @Test
    fun pastFiveCommentsMoreOpensTheWholeList() {
        val (activity, page) = openFromMarker("Parc Jean-Drapeau", 45.508, -73.529) // six comments
        // The page's comment card holds at most five comments, so with six present the oldest is
        // left out.
        assertEquals(5, page.binding.includeStationCardComments.recyclerViewStationComments.adapter!!.itemCount)
        assertFalse(AppRun.visibleTexts(activity).contains("Oldest note: signs were hard to find."))
        AppRun.screenshot(page.binding.scrollViewStation.getChildAt(0), File("target/h23b-station-more.png"))
        AppRun.clickText(activity, page.getString(R.string.label_more))
        AppRun.idle(1000)
        // More opens a CommentListFragment under the page that lists all six.
        val list = page.childFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        assertEquals(6, list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_comments).adapter!!.itemCount)
        AppRun.screenshot(activity, File("target/h23b-comment-list.png"))
    }

    @Test
    fun reportIsPostedWithItsType() {
        val (_, page) = openStation(1002)
        page.binding.buttonStationReport.performClick()
        val reasons = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        // Finds the reason by its adapter text rather than its position; first() throws if
        // "Defective" is missing.
        reasons.performItemClick(null, (0 until reasons.adapter.count).first { reasons.adapter.getItem(it) == "Defective" }, 0)
        AppRun.idle(1000)
        val comment = commentPage(page)
        // Submits with no typed text. The backend must then hold the reason's preset sentence with
        // the Report score.
        comment.requireView().findViewById<android.view.View>(R.id.button_comment_submit).performClick()
        AppRun.idle(2000)
        val posted = api("api/stations/comments?stationId=1002")
        assertTrue(posted, posted.contains("\"comment\":\"The station is defective.\",\"score\":${com.valredex.foundation.models.CommentType.Report.score}"))
    }

    @Test
    fun otherAuthorsCommentOpensTheirPublicProfile() {
        val (activity, _) = openStation(1003)
        // Tapping another author's comment must open their public profile with that author's id in
        // the userid extra.
        AppRun.clickText(activity, "CHAdeMO out of order again.")
        val profile = next(activity)
        assertEquals(PublicProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("seed-u2", profile.getStringExtra("userid"))
    }

    @Test
    fun shareEditPhoneAndSupportOpenWhatTheyName() {
        val (activity, page) = openStation(1001)
        page.binding.btnShare.performClick()
        // Share starts a chooser whose wrapped intent carries the station link as its text.
        val share = next(activity).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://stations.example/en/ev-charging-stations?locId=1001", share.getStringExtra(Intent.EXTRA_TEXT))

        // Calls the page's handler directly and expects a dial intent for the station's number.
        page.onClickCallPhoneNumber() // the details card's phone row
        val dial = next(activity)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:514-555-0101", dial.data.toString())

        page.binding.stationDetailsContactSupport.performClick()
        AppRun.idle(1000)
        // The support button's effect is read from Freshchat's list of screens shown, which must
        // contain "faqs".
        assertTrue(Freshchat.getInstance(activity).screensShown.contains("faqs"))

        // The row shows the site's http address. The WebFragment must receive its https form,
        // which is searched among all argument values.
        AppRun.clickText(activity, "http://marche-jean-talon.example/bornes") // the details card's website row
        val site = page.childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        assertTrue(site.requireArguments().keySet().any { site.requireArguments().get(it) == "https://marche-jean-talon.example/bornes" })
        // Pops the website page so the single() lookup in the edit step finds only the edit page.
        page.childFragmentManager.popBackStackImmediate()

        page.binding.buttonStationEdit.performClick()
        AppRun.idle(500)
        val web = page.childFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        // Takes the first https argument of the edit page. It must carry the station's id, its
        // coordinates and the current user's objectId.
        val url = web.requireArguments().keySet().map { web.requireArguments().get(it).toString() }.first { it.startsWith("https://") }
        assertTrue(url, url.contains("add-station-android.html?&locID=1001&lat=45.5365&lon=-73.6149&userID=${ParseUser.getCurrentUser().objectId}"))
    }

    @Test
    fun subscriptionsToCommentsAndPhotosAreStoredAndReadBack() {
        val (activity, page) = openStation(1004)
        page.binding.btnNotify.performClick()
        AppRun.idle(1000)
        var dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as StationNotificationDialog
        // Both switches are turned on, and the backend must then store event types 10 and 20 for
        // this station.
        dialog.binding.stationNotificationsComments.performClick()
        dialog.binding.stationNotificationsPhotos.performClick()
        AppRun.idle(1500)
        assertTrue(api("api/users/stationEvents?locId=1004").let { it.contains("\"eventType\":10") && it.contains("\"eventType\":20") })
        // The dialog is dismissed and reopened so the switches' states are read back from what was
        // stored.
        dialog.dismiss()

        page.binding.btnNotify.performClick()
        AppRun.idle(1500)
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as StationNotificationDialog
        assertTrue(dialog.binding.stationNotificationsComments.isChecked && dialog.binding.stationNotificationsPhotos.isChecked)
        AppRun.screenshot(activity, File("target/station-notify.png"))
    }

    @Test
    fun loggedOutActionsAskForLogIn() {
        // No user is logged in, so the page's actions lead to log-in screens.
        val (activity, page) = openStation(1001, loggedIn = false)
        page.binding.buttonStationFavorite.performClick()
        // Tapping the log-in text must start an activity whose class name ends with AuthActivity.
        AppRun.clickText(activity, activity.getString(R.string.login))
        assertTrue(next(activity).component!!.className.endsWith("AuthActivity"))

        page.binding.btnNotify.performClick()
        // The notify button's dialog leads, through its positive button, to NewProfileActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle(300)
        assertEquals(NewProfileActivity::class.java.name, next(activity).component!!.className)
    }

    @Test
    fun photoPickedFromTheGalleryIsUploadedShownAndDeleted() {
        val (activity, page) = openFromMarker("Plateau Mont-Royal Rue Rachel", 45.522, -73.58)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        page.binding.buttonStationAddPhoto.performClick()
        AppRun.idle(500)
        activity.supportFragmentManager.fragments.filterIsInstance<GetPhotoFromDeviceDialog>().single()
            .requireView().findViewById<android.view.View>(R.id.button_gallery).performClick()
        // The gallery hands back a content URI that its media provider answers.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // nanoTime makes the URI new on each run, and the registered stream lets the content
        // resolver answer it with a 64 by 48 green PNG.
        val uri = Uri.parse("content://media/external/images/media/${System.nanoTime()}")
        shadowOf(activity.contentResolver).registerInputStream(uri, java.io.ByteArrayInputStream(png.toByteArray()))
        // Hands the recorded gallery request back with RESULT_OK and the URI as its data, as the
        // gallery would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        AppRun.idle(1000)
        // Confirming the rotation dialog sends the upload.
        activity.supportFragmentManager.findFragmentByTag("photoDialog")!!.requireView()
            .findViewById<android.view.View>(R.id.button_dialog_photo_rotation_ok).performClick()
        AppRun.idle(4000)
        val me = ParseUser.getCurrentUser().objectId
        // The upload shows on the backend as a picture for station 1007 with the user's id. On
        // failure, the message shows the latest toast.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), api("api/stations/pictures?stationId=1007").contains("\"userId\":\"$me\""))

        AppRun.screenshot(page.binding.scrollViewStation.getChildAt(0), File("target/h23b-station-photos.png"))
        AppRun.clickText(activity, page.getString(R.string.label_photos)) // the photo card's gallery link
        AppRun.idle(2000)
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<StationGalleryFragment>().single()
        val grid = gallery.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_station_gallery)
        // Requires at least one photo; the exact count is checked only in delete mode.
        assertTrue(grid.adapter!!.itemCount >= 1)
        AppRun.screenshot(activity, File("target/station-gallery.png"))
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_item_delete))
        AppRun.idle(500)
        assertEquals(1, grid.adapter!!.itemCount) // in delete mode, only one's own photo
        // Selects the photo, then the confirm menu item and the confirm button delete it.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_item_confirm))
        AppRun.idle(500)
        AppRun.clickText(activity, activity.getString(R.string.confirm))
        AppRun.idle(2000)
        // After deletion, the backend holds no picture of this user for the station.
        assertFalse(api("api/stations/pictures?stationId=1007").contains("\"userId\":\"$me\""))
    }

    // ---- the dialogs and requests that the page's steps rest on

    @Test
    fun anOpenDialogKeepsItsOwnActionWhenAnotherOpensOverIt() {
        // A bare AppCompatActivity keeps the dialog helper apart from any station page.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var tapped = ""
        showDialog(BaseDialog(title = "Delete?", buttonPositiveTitle = "Delete", onClickPositive = { tapped = "delete" }), activity.supportFragmentManager)
        AppRun.idle(200)
        // Keeps the first dialog before the second one opens under the same "dialog" tag.
        val first = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        showDialog(BaseDialog(title = "Log in?", buttonPositiveTitle = "Log in", onClickPositive = { tapped = "log in" }), activity.supportFragmentManager)
        AppRun.idle(200)
        // Tapping the first dialog's button must run its own callback, so tapped stays "delete"
        // and not the second dialog's value.
        first.requireView().findViewById<android.view.View>(R.id.btn_card_dialog_default_positive).performClick()
        assertEquals("delete", tapped)
    }

    @Test
    fun aRequestAnsweredWithNoContentIsSentOnceAndFailsOnlyWhereAModelIsAsked() = AppRun.await {
        var sent = 0
        // The request answers 204 with no body. For a plain ResponseBody the result is Success,
        // and sent shows the request ran once.
        val result = object : NetworkRequest() {}.apiRequestWrapperV2(3) { sent++; Response.success<ResponseBody>(204, null) }
        assertTrue(result is ResultWrapperV2.Success)
        assertEquals(1, sent)
        // The same empty answer where a model is expected gives Error, again after one send, which
        // brings sent to 2.
        val notifications = object : NetworkRequest() {}.apiRequestWrapperV2(3) { sent++; Response.success<Array<StationNotification>>(204, null) }
        assertTrue(notifications is ResultWrapperV2.Error)
        assertEquals(2, sent)
    }
}
