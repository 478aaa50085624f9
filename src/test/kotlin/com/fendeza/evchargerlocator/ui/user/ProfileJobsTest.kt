/*
 * Runs the profile tab's jobs, each as a freshly signed-up user. Each test first sets up data on
 * the backend, through ScreenDriver.api or the Parse SDK. It then drives the screens with
 * ScreenDriver's taps and typing. Finally it checks the outcome on the server, in preferences, in
 * a toast, or in the next intent the app starts. openAccountSettings reaches the account screen
 * from the map and waits until it shows the current user's ID. serverUser reads a user back by
 * query, so assertions see what the server stored rather than the local ParseUser.
 */
package com.fendeza.evchargerlocator.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.about.AboutFragment
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.api
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.tapId
import com.fendeza.evchargerlocator.view.WebFragment
import com.freshchat.consumer.sdk.Freshchat
import com.valredex.foundation.models.ApiProfile
import com.valredex.foundation.networking.Service
import com.valredex.foundation.repositories.ProfileRepository
import com.valredex.foundation.services.ProfileApiService
import com.valredex.foundation.services.ProfileService
import com.valredex.foundation.usecases.MapFiltersManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.Permissions
import org.json.JSONObject
import retrofit2.Response
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import com.fendeza.evchargerlocator.ui.user.viewmodels.ProfileSettingsViewModel
import com.fendeza.evchargerlocator.ui.user.views.UserSettingsViewModel
import org.robolectric.Shadows.shadowOf
import com.fendeza.evchargerlocator.ui.photos.GetPhotoFromDeviceDialog
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.PASSWORD
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.newUser
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.next
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.nextIntent
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.openProfileTab
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.tap
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.tapRow
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.texts
import com.fendeza.evchargerlocator.ui.user.ScreenDriver.type
import com.fendeza.evchargerlocator.AppRun.waitFor
import com.parse.ParseException
import com.parse.ParseTestReset
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile tab's jobs, run from the app's start as a logged-in user against the local backends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileJobsTest {

    /**
     * Resets Parse's test state after each test, so users and sessions from one test do not carry
     * into the next.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * Taps the profile tab's "Profile" row and starts the activity it opens. It returns only once
     * "ID#<objectId>" is shown, which means the screen has loaded the current user.
     */
    private fun openAccountSettings(): Activity {
        val profile = openProfileTab()
        tapRow(profile, "Profile")
        return next(profile).also { settings ->
            waitFor { "ID#${ParseUser.getCurrentUser().objectId}" in texts() }
        }
    }

    /**
     * A fresh query by id, so the values come from the server and not from the in-memory user
     * object.
     */
    private fun serverUser(id: String) = ParseUser.getQuery().get(id)

    @Test
    fun accountSettingsAreSavedAndReadBackAfterARestart() {
        val user = newUser("acct")
        val settings = openAccountSettings()
        // The base-36 nanoTime makes the alias and e-mail unique on each run. That matters because
        // an alias that is already taken is refused.
        val n = System.nanoTime().toString(36)
        type("First name", "Ada"); type("Last name", "Lovelace")
        type("Alias", "Ada$n"); type("Email", "ada-$n@example.com")
        tap("French")
        // the vehicle menu is a popup that never settles under Robolectric: its item is chosen through the screen's view model
        val model = ReflectionHelpers.getField<ProfileSettingsViewModel>(settings, "viewModel")
        // The vehicle list loads asynchronously, so it is awaited before "Kia EV6" is selected.
        waitFor { "Kia EV6" in model.vehicleList.value.orEmpty() }
        model.onVehicleSelected("Kia EV6"); AppRun.idle(500)
        AppRun.screenshot(settings, File("target/account-settings.png"))
        (settings as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor { settings.isFinishing }

        val saved = serverUser(user.objectId)
        // The expected values line up one by one with the keys below; "French" is stored as "fr".
        assertEquals(listOf("Ada", "Lovelace", "Ada$n", "ada-$n@example.com", "fr", "Kia EV6"),
            listOf("firstName", "lastName", "alias", "email", "language", "vehicle").map { saved.getString(it) })
        // Opening the screen again must read every saved value back into its fields.
        openAccountSettings()
        assertTrue(texts().containsAll(listOf("Ada", "Lovelace", "Ada$n", "ada-$n@example.com", "Kia EV6")))
    }

    @Test
    fun aTakenAliasIsRefused() {
        // Another user's alias. The `!!` holds because newUser always puts an alias.
        val taken = newUser("taken").getString("alias")!!
        // This user signs up last, so it is the current user whose settings are edited.
        val user = newUser("mine")
        val settings = openAccountSettings()
        type("Alias", taken)
        (settings as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor { ShadowToast.getTextOfLatestToast() == "Alias could not be updated" }
        // After the refusal, the server still holds this user's original alias.
        assertEquals(user.getString("alias"), serverUser(user.objectId).getString("alias"))
    }

    @Test
    fun aPasswordChangeChecksTheOldPasswordFirst() {
        val user = newUser("pass")
        openAccountSettings()
        type("Current password", "not-my-pass-1"); type("New password", "changed-pass-2")
        tap("Change password")
        // A wrong current password must stop the change and show the login error text.
        waitFor { "Wrong email or password." in texts() }
        type("Current password", PASSWORD); type("New password", "changed-pass-2")
        tap("Change password")
        waitFor { ShadowToast.getTextOfLatestToast() == "Password changed" }
        // After the change, logging in with the old password must throw a ParseException. The next
        // login throws, and fails the test, unless the new password works.
        assertTrue(runCatching { ParseUser.logIn(user.username, PASSWORD) }.exceptionOrNull() is ParseException)
        ParseUser.logIn(user.username, "changed-pass-2")
    }

    @Test
    fun deletingTheAccountRemovesItAndLogsOut() {
        val user = newUser("del")
        val settings = openAccountSettings()
        tap("Delete account")
        // With a null label, type fills the last text field on screen, here the delete
        // confirmation's, with the user's e-mail.
        type(null, user.email)
        tap("Delete")
        // Deleting can take a while, so the map intent is awaited for up to 15 seconds.
        assertEquals(MapHolderActivity::class.java.name, nextIntent(settings, 15_000)?.component?.className)
        assertNull(ParseUser.getCurrentUser())
        val error = runCatching { serverUser(user.objectId) }.exceptionOrNull() as ParseException
        // Fetching the deleted user must fail with OBJECT_NOT_FOUND, not just with any error.
        assertEquals(ParseException.OBJECT_NOT_FOUND, error.code)
    }

    @Test
    fun aProfileAnsweredWithNoContentIsAFailedFetch() = AppRun.await {
        // Delegates every call to ProfileApiService except getProfile. That one answers a 204 with
        // a null body, wrapped by resultOf from Service.
        val service = object : Service(), ProfileService by ProfileApiService() {
            override suspend fun getProfile(token: String?) = resultOf { Response.success<ApiProfile>(204, null) }
        }
        // The repository must report that empty answer as a failure, not as a profile.
        assertTrue(ProfileRepository(service).getProfile("token").isFailure)
    }

    @Test
    fun logOutLeadsToTheMapLoggedOut() {
        newUser("out")
        val settings = openAccountSettings()
        tap("Logout")
        val map = nextIntent(settings, 15_000)!!
        assertEquals(MapHolderActivity::class.java.name, map.component?.className)
        // The map intent must clear the task, so no logged-in screen stays below it.
        assertTrue(map.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun theProfileShowsTheBackendsStatsAndUploadsANewPicture() {
        // The vehicle is saved on the user before the profile opens, so the profile must show it.
        val user = newUser("face").apply { put("vehicle", "Nissan Leaf"); save() }
        // One comment at station 2001 is one check-in, hence the expected count "1".
        api("POST", "stations/comments", user.sessionToken, """{"station_id":2001,"comment":"Checked in","score":1}""")
        val profile = openProfileTab()
        waitFor { texts().containsAll(listOf(user.getString("alias"), "Nissan Leaf")) }
        assertEquals("1", profile.findViewById<TextView>(R.id.text_view_profile_check_ins_value).text.toString())
        AppRun.screenshot(profile, File("target/profile.png"))

        // Granting the photo permissions first lets the picture tap open the photo dialog instead
        // of a permission request.
        shadowOf(profile.application).grantPermissions(*Permissions.photoPermissions)
        tapId(R.id.image_view_profile_picture)
        // the system photo picker and its preview are outside the app: the dialog hands the chosen photo to the profile
        val dialog = (profile as FragmentActivity).supportFragmentManager.fragments.first { it is GetPhotoFromDeviceDialog }
        val photo = File(profile.cacheDir, "face.png")
        // An 8×8 PNG in the cache directory stands for the photo the user picked.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Calls the dialog's private callback with the file path, as the picker would after a
        // choice.
        ReflectionHelpers.getField<(String?) -> Unit>(dialog, "onPhotoReceivedCallback")(photo.absolutePath)
        waitFor {
            // The upload is done once the backend profile's profilePicture holds a URL starting
            // with "http".
            JSONObject(api("GET", "users/profile?UserID=${user.objectId}", null)).getJSONObject("data").optString("profilePicture").startsWith("http")
        }
    }

    @Test
    fun appSettingsPersistAndChangeTheDistancesShown() {
        val user = newUser("units")
        // A bookmark on station 2001 gives the favourites list one station.
        api("POST", "users/bookmarks?stationId=2001", user.sessionToken)
        AppRun.deviceAt(43.6532, -79.3832)
        // Starts in non-metric units, so the switch to kilometres must change the distances shown.
        PreferencesManager.setMetric(false)
        val profile = openProfileTab()
        tapRow(profile, "Settings")
        val settings = next(profile)
        // The display unit is chosen through the screen's view model, read from its private
        // "viewModel" field.
        ReflectionHelpers.getField<UserSettingsViewModel>(settings, "viewModel").onDisplayUnitSelected(UserSettingsViewModel.DisplayUnitType.KILOMETERS)
        tap("Satellite"); tap("Show traffic"); tap("Show points of interest")
        AppRun.screenshot(settings, File("target/app-settings.png"))
        (settings as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitFor { settings.isFinishing }
        val filters = MapFiltersManager(RuntimeEnvironment.getApplication())
        assertTrue(PreferencesManager.isMetric())
        // REMOVE_POI_AND_TRAFFIC_ICONS is read with a default of true. A false result therefore
        // means the screen wrote false when points of interest were turned on.
        assertEquals(listOf(MapFiltersManager.MapType.Satellite.value, true, false), listOf(filters.getString(MapFiltersManager.FilterKey.MAP_TYPE),
            filters.getBoolean(MapFiltersManager.FilterKey.SHOW_TRAFFIC), filters.getBoolean(MapFiltersManager.FilterKey.REMOVE_POI_AND_TRAFFIC_ICONS, true)))

        // the favourites list: the bookmarked station, its driving distance now in kilometres, and its page
        tapRow(profile, "Favorites")
        waitFor { "Union Station Garage" in texts() && texts().any { it.endsWith(" Km") } }
        // the station's card gives its name room beside the marker image
        assertTrue((AppRun.textBounds(profile.window.decorView, "Union Station Garage")?.width ?: 0f) > 0f)
        AppRun.screenshot(profile, File("target/favorites.png"))
        tap("Union Station Garage")
        // Tapping the station's card must show its StationFragment in the profile activity.
        waitFor { (profile as FragmentActivity).supportFragmentManager.fragments.any { it is StationFragment && it.isVisible } }
    }

    @Test
    fun notificationSettingsListTheStationSubscriptionsAndStoreChanges() {
        val user = newUser("notif")
        // Subscribes this user to both comment and picture events for station 1001.
        api("POST", "users/stationEvents/comments?locId=1001", user.sessionToken)
        api("POST", "users/stationEvents/pictures?locId=1001", user.sessionToken)
        val profile = openProfileTab()
        tapRow(profile, "Notifications")
        val notifications = next(profile)
        waitFor { "Marché Jean-Talon" in texts() }
        AppRun.screenshot(notifications, File("target/notifications.png"))
        // Reads the user's station subscriptions back from the backend on each call.
        fun station() = JSONObject(api("GET", "users/notifications?isTest=0", user.sessionToken)).getJSONArray("stationEvents")
        tap("New comments")
        // Turning off "New comments" must turn off comment events only. Picture events stay on.
        waitFor { !station().getJSONObject(0).getBoolean("onCommentEnabled") }
        assertTrue(station().getJSONObject(0).getBoolean("onPictureEnabled"))
        // "Delete all" asks for confirmation, and "Delete" confirms it.
        tap("Delete all"); tap("Delete")
        waitFor { station().length() == 0 }
    }

    @Test
    fun aboutBugReportSupportGuideAndShopOpenWhatTheyName() {
        val user = newUser("help")
        val profile = openProfileTab() as FragmentActivity
        // The last fragment added is the one each row opened.
        fun shown() = profile.supportFragmentManager.fragments.last()
        tapRow(profile, "Charging guide")
        assertTrue(shown().requireArguments().getString("url")!!.startsWith("https://evstations.example/en/electric-car-charging-guide.html"))
        // Each back press closes the page just opened, so the next row is tapped on the profile
        // list.
        profile.onBackPressedDispatcher.onBackPressed(); AppRun.idle(500)
        tapRow(profile, "Shop")
        assertTrue(shown().requireArguments().getString("url")!!.startsWith("https://evstations.example/en/store.html"))
        profile.onBackPressedDispatcher.onBackPressed(); AppRun.idle(500)
        tapRow(profile, "About")
        assertTrue(shown() is AboutFragment)
        tap("Terms and conditions")
        waitFor { shown() is WebFragment }
        // Two back presses close the terms page and then the About page.
        profile.onBackPressedDispatcher.onBackPressed(); profile.onBackPressedDispatcher.onBackPressed(); AppRun.idle(500)

        tapRow(profile, "Report bug")
        tap("Continue")
        // The bug report ends in a mailto SENDTO intent to the support address. Its body includes
        // the user's ID.
        val mail = nextIntent(profile)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertEquals(listOf("support@feedback.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("UserID: ${user.objectId}"))

        val chat = Freshchat.getInstance(profile)
        // Counting the screens already recorded lets the check see only the two opened here.
        val before = chat.screensShown.size
        tapRow(profile, "Support chat"); tapRow(profile, "FAQ")
        waitFor { chat.screensShown.drop(before) == listOf("conversations", "faqs") }
        // The chat is tied to the user by their objectId.
        assertEquals(user.objectId, chat.externalId)
    }
}
