/*
 * Drives the sign-up, log-in and car log-in screens end to end against the local backends, as a
 * user would. Helpers find the current inner fragment through two levels of primary navigation
 * fragments, type into its views and click them, tap texts in Views or Compose, and press dialog
 * buttons. follow then tracks the activities the app starts until it settles. Each step idles the
 * main looper for a fixed time so backend calls can answer before the next assertion. Users are
 * created directly on Parse with the instance's email and alias, and Parse is reset after each
 * test.
 */
package com.fendeza.evchargerlocator.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.MainActivity
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.authentication.view.AuthActivity
import com.fendeza.evchargerlocator.authentication.view.LoginPasswordFragment
import com.fendeza.evchargerlocator.authentication.view.SelectAliasFragment
import com.fendeza.evchargerlocator.authentication.view.SelectPasswordFragment
import com.fendeza.evchargerlocator.ui.map.MapHolderActivity
import com.fendeza.evchargerlocator.ui.map.SearchMapFragment
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.valredex.foundation.networking.Server
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import com.parse.ParseTestReset
import com.parse.ParseUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.valredex.foundation.usecases.PreferencesManager

@RunWith(RobolectricTestRunner::class)
class AuthenticationJobsTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * JUnit makes a new instance for each test, so each test gets its own email from
     * System.nanoTime and does not clash with users left on the backend by earlier runs.
     */
    private val email = "signup${System.nanoTime()}@example.com"

    @Test
    fun signUpInThreeStepsLandsOnTheMapLoggedIn() {
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Create account")
        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        assertTrue(current(auth) is SelectAliasFragment)
        val alias = current(auth).requireView().findViewById<EditText>(R.id.aliasInput).text.toString()
        // The alias field starts filled with the part of the email before "@".
        assertEquals(email.substringBefore("@"), alias)
        click(auth, R.id.btn_next)
        assertTrue(current(auth) is SelectPasswordFragment)
        type(auth, R.id.editText_password, "goodpass123")
        click(auth, R.id.terms_and_conditions_checkbox)
        click(auth, R.id.button_create)

        // follow builds the activities started after Create and returns the last one, which must
        // be the map.
        assertEquals(MapHolderActivity::class.java, follow(auth).javaClass)
        assertEquals(email, ParseUser.getCurrentUser()?.email)
        assertEquals(alias, ParseUser.getCurrentUser()?.getString("alias"))
    }


    @Test
    fun logInWithEmailAndPasswordLandsOnTheMap() {
        newUser(loggedIn = false)
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Log in")
        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        type(auth, R.id.passwordInput, "goodpass123")
        // a finger on the toggle's word shows the typed password, a second one masks it again
        val field = current(auth).requireView().findViewById<EditText>(R.id.passwordInput)
        fun shown() = field.transformationMethod?.getTransformation(field.text, field)?.toString() ?: field.text.toString()
        // While masked, each of the 11 typed characters shows as a bullet.
        assertEquals("•".repeat(11), shown())
        // touchText sends a real down and up at the word's centre, so whichever view is drawn on
        // top there receives it.
        AppRun.touchText(auth.window.decorView, "Show")
        assertEquals("goodpass123", shown())
        // Only the class bits of inputType are compared, so any text variation flag still passes.
        assertEquals("a text field still", InputType.TYPE_CLASS_TEXT, field.inputType and InputType.TYPE_MASK_CLASS)
        AppRun.touchText(auth.window.decorView, "Show")
        assertEquals("•".repeat(11), shown())
        click(auth, R.id.btn_next)
        assertEquals(MapHolderActivity::class.java, follow(auth).javaClass)
        assertEquals(email, ParseUser.getCurrentUser()?.email)
    }

    @Test
    fun forgotPasswordReachesTheBackendWithTheEmail() {
        newUser(loggedIn = false)
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Log in")
        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        click(auth, R.id.forgot_password, 500)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The toast is read after the positive button's 3 s idle.
        assertEquals("If an account exists for this email, a reset link was sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun facebookSignInThroughItsStandInEndsAsCancel() {
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Log in with Facebook")
        assertEquals("Please try again later.", ShadowToast.getTextOfLatestToast())
        // After the attempt, the launch chain stays on AuthActivity and no Parse user exists.
        assertEquals(AuthActivity::class.java, follow(auth).javaClass)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun googleSignInFailsWithoutPlayServices() {
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Log in with Google")
        // Only that some message was shown is checked, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        assertEquals(AuthActivity::class.java, follow(auth).javaClass)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun bookmarkAndNotifyGatesOpenTheLogInFlowForALoggedOutUser() {
        val app = RuntimeEnvironment.getApplication()
        AppRun.deviceAt()
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Find charging stations")
        // follow returns as soon as a MapHolderActivity is built, and waits up to 10 s of quiet
        // for it.
        val map = follow(auth, quietMillis = 10_000, until = MapHolderActivity::class.java) as MapHolderActivity
        val search = map.supportFragmentManager.fragments.filterIsInstance<SearchMapFragment>().single()
        // waitFor idles for up to 30 s until the map fragment has at least one marker.
        AppRun.waitFor("the map's markers", 30_000) { search.markers.isNotEmpty() }
        (search.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { it.clickMarker(search.markers.first()) }
        // The 3 s idle lets the map callback run before Details is tapped.
        AppRun.idle(3_000)
        tap(map, "Details")
        val station = map.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single()
        // Only the gates' own starts are followed below, not one the splash or another screen queued before.
        while (shadowOf(app).nextStartedActivity != null) Unit

        // Each gate shows a dialog first. Its positive button must start AuthActivity, which
        // follow finds among the map's starts or the application's starts.
        station.requireView().findViewById<View>(R.id.button_station_favorite).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(AuthActivity::class.java, follow(map).javaClass)

        station.requireView().findViewById<View>(R.id.btn_notify).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(AuthActivity::class.java, follow(map).javaClass)
    }

    @Test
    fun carLogInLinkIsClaimedAfterYes() {
        newUser(loggedIn = true)
        // A token the backend does not know is answered as invalid.
        AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("chargehub://login?token=unknown-token")))
        // Yes claims the link with the logged-in session. For an unknown token the latest dialog
        // must then contain the invalid-code message.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(AppRun.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This code is no longer valid. Please try again."))

        // carToken fetches a fresh token from the token endpoint, the same request the car screen
        // makes.
        val token = carToken()
        AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("chargehub://login?token=$token")))
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // A session exists for the token only after the phone claimed it.
        assertNotNull(carSession(token))
    }

    @Test
    fun carLogInQrScanIsLeftUnclaimedAfterNoAndClaimedAfterYes() {
        newUser(loggedIn = true)
        val profile = openProfileTab(AppRun.launch())
        val token = carToken()
        GmsBarcodeScanning.showCode("chargehub://login?token=$token", Barcode.FORMAT_QR_CODE)
        tap(profile, "Scan QR code")
        // The same token is scanned twice: No leaves the backend without a session for it, and Yes
        // then creates one.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertNull(carSession(token))

        tap(profile, "Scan QR code")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertNotNull(carSession(token))
    }

    @Test
    fun restCallAnsweredSessionExpiredLogsOutAndOpensTheLogInFlow() {
        // Robolectric starts no manifest providers: the start-up one tells when the app is in the foreground.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // loggedIn = true keeps the session that signUp opened and clears the first-launch
        // preference.
        newUser(loggedIn = true)
        val map = AppRun.launch() as MapHolderActivity
        // The session ends on the server (revoked from another device).
        http("POST", "${Server.backend}:1337/parse/logout", "X-Parse-Application-Id" to "evchargerlocator",
            "X-Parse-Session-Token" to ParseUser.getCurrentUser().sessionToken)
        // The app runs for 3 s after the server-side logout. Opening the profile tab must then end
        // on AuthActivity, with the expiry toast and no current Parse user.
        AppRun.idle(3_000)
        // openProfileTab already follows the map's starts; the second follow picks up starts that
        // come later from the activity it returned.
        val auth = follow(openProfileTab(map))
        assertEquals(AuthActivity::class.java, auth.javaClass)
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast())
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun anExpiredSessionAfterTheStartScreenWasTurnedShowsOneMessage() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        newUser(loggedIn = true)
        // MainActivity is built and then recreated before the broadcast. The assertion then counts
        // exactly one toast for the whole test.
        Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        // what the network layer sends when a call finds the session expired
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("POPUP_LOGIN").setPackage(RuntimeEnvironment.getApplication().packageName))
        AppRun.idle(1_000)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    // ---- rules and error paths of the log-in and sign-up steps

    @Test
    fun logInRefusesAMalformedEmailAndAWrongPassword() {
        newUser(loggedIn = false)
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Log in")
        type(auth, R.id.emailInput, "not-an-email")
        click(auth, R.id.btn_next, 500)
        // text reads the error view of the current inner fragment.
        assertEquals("Please enter a valid email address.", text(auth, R.id.error_textview))

        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        type(auth, R.id.passwordInput, "wrongpass999")
        click(auth, R.id.btn_next)
        assertEquals("Wrong email or password.", text(auth, R.id.error_textview))
        // After a wrong password the flow stays on the password step, with no logged-in user.
        assertTrue(current(auth) is LoginPasswordFragment)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun signUpRefusesTakenOrMalformedEmailTakenAliasAndWeakPassword() {
        newUser(loggedIn = false)
        val auth = AppRun.launch() as AuthActivity
        tap(auth, "Create account")
        type(auth, R.id.emailInput, email)
        click(auth, R.id.btn_next)
        // newUser already registered this email, so the sign-up email step reports it as taken.
        assertEquals("This email is already used by another account.", text(auth, R.id.error_textview))
        type(auth, R.id.emailInput, "someone@nowhere")
        click(auth, R.id.btn_next)
        assertEquals("Please enter a valid email address.", text(auth, R.id.error_textview))

        // The "other" prefix gives an unused address, so the flow moves on to the alias step.
        type(auth, R.id.emailInput, "other$email")
        click(auth, R.id.btn_next)
        // newUser holds this alias, so it is refused as taken.
        type(auth, R.id.aliasInput, alias)
        click(auth, R.id.btn_next)
        assertEquals("This alias is already used", text(auth, R.id.error_textview))
        type(auth, R.id.aliasInput, email)
        click(auth, R.id.btn_next, 500)
        assertEquals("The alias cannot be an email address.", text(auth, R.id.error_textview))

        // The "x" prefix gives an unused alias, so the flow moves on to the password step.
        type(auth, R.id.aliasInput, "x$alias")
        click(auth, R.id.btn_next)
        // The terms box is checked first, so only the password decides whether Create is enabled.
        click(auth, R.id.terms_and_conditions_checkbox, 200)
        // The three passwords are one of 6 characters, one of letters only and one of digits only,
        // and each must leave Create disabled. "longpass12" mixes letters and digits in 10
        // characters and must enable it.
        for (weak in listOf("short1", "longpassword", "12345678")) {
            type(auth, R.id.editText_password, weak)
            assertFalse(weak, current(auth).requireView().findViewById<View>(R.id.button_create).isEnabled)
        }
        type(auth, R.id.editText_password, "longpass12")
        assertTrue(current(auth).requireView().findViewById<View>(R.id.button_create).isEnabled)
        // the e-mail taken elsewhere meanwhile: Create fails, and can be tapped again
        val taken = "other$email"
        // The email is taken directly on Parse after the email step has passed. logOut ends the
        // session that signUp opened, so the app's Create runs without a current user.
        ParseUser().apply { username = taken; setEmail(taken); setPassword("goodpass123") }.signUp()
        ParseUser.logOut()
        click(auth, R.id.button_create)
        // After Create fails, the button is enabled again so it can be tapped once more.
        assertTrue(current(auth).requireView().findViewById<View>(R.id.button_create).isEnabled)
    }

    // ---- helpers: taps as a user makes them, on views or on Compose nodes

    private val alias = "drv${System.nanoTime() % 1_000_000_000}"

    /** A user made directly on Parse, as an earlier install of the app would have. */
    private fun newUser(loggedIn: Boolean) {
        val (email, alias) = email to alias
        // signUp leaves the new user logged in. The logged-out case therefore logs out again,
        // while the logged-in case clears the first-launch preference instead.
        ParseUser().apply { username = email; setEmail(email); setPassword("goodpass123"); put("alias", alias) }.signUp()
        if (loggedIn) PreferencesManager.setFirstAppLaunch(false) else ParseUser.logOut()
    }

    private fun openProfileTab(map: Activity): Activity {
        // Setting selectedItemId selects Profile as a tap would and runs the item listener. follow
        // then returns the activity that gets started, or the map itself if none is.
        map.findViewById<BottomNavigationView>(R.id.bottom_navigation_view_map).selectedItemId = R.id.action_profile
        return follow(map)
    }


    private fun http(method: String, url: String, vararg headers: Pair<String, String?>): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        // No body is sent. Statuses of 400 or above are read from the error stream, so the body of
        // an error reply is returned rather than thrown.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** A log-in token as the car screen asks for one. */
    private fun carToken(): String = JSONObject(http("GET", Server.ChargeHub.value + "authentication/token")).getString("token")

    /** The session the car screen gets for [token] once the phone claimed it, else null. */
    private fun carSession(token: String): String? =
        JSONObject(http("GET", Server.ChargeHub.value + "authentication/session", "token" to token)).optString("sessionToken").takeIf { it.isNotEmpty() && it != "null" }

    private fun text(activity: Activity, id: Int) = current(activity).requireView().findViewById<TextView>(id).text.toString()

    private fun dialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        ((dialog as? android.app.AlertDialog)?.getButton(which) ?: (dialog as AlertDialog).getButton(which)).performClick()
        AppRun.idle(3_000)
    }

    private fun current(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun type(activity: Activity, id: Int, text: String) {
        // setText replaces the whole field, so a retyped field holds only the new value.
        current(activity).requireView().findViewById<EditText>(id).setText(text)
        AppRun.idle(200)
    }

    private fun click(activity: Activity, id: Int, millis: Long = 3_000) {
        current(activity).requireView().findViewById<View>(id).performClick()
        // The default 3 s idle covers backend round trips; some steps pass a shorter wait.
        AppRun.idle(millis)
    }

    /** Taps the view or the Compose node that shows [text] (or its nearest clickable parent). */
    private fun tap(activity: Activity, text: String) {
        // Lists visible views in depth-first pre-order, so lastOrNull in find picks the match that
        // comes latest in that order.
        fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
            else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        fun clickable(v: View?): View? = if (v == null || v.isClickable) v else clickable(v.parent as? View)
        // The last one shown: a list row rather than the page's title of the same name.
        fun find() = views(activity.window.decorView).mapNotNull { v -> clickable(v.takeIf { it is TextView && it.text.toString() == text }) }.lastOrNull()
        var shown = find()
        // A row further down a list is scrolled into view first.
        for (list in views(activity.window.decorView).filterIsInstance<RecyclerView>()) for (i in 0 until list.adapter!!.itemCount) {
            // Each list is scrolled one position at a time and searched again after 100 ms,
            // stopping at the first match. `!!` throws for a list that has no adapter.
            if (shown != null) break
            list.scrollToPosition(i)
            AppRun.idle(100)
            shown = find()
        }
        // A View match is clicked and the tap ends there; Compose is searched only when no View
        // shows the text.
        if (shown != null) return shown.performClick().let { AppRun.idle(1_500) }
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // firstNotNullOf throws when no Compose root holds the text, and the climb's `!!` throws
        // when no ancestor has an OnClick action.
        var node = roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppRun.idle(1_500)
    }

    /** Follows the activities that [activity] starts, as Android would, up to one of type [until] if given. */
    private fun follow(activity: Activity, quietMillis: Long = 4_000, until: Class<out Activity>? = null): Activity {
        var current = activity
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quietSince = System.currentTimeMillis()
        // Unlike launch, follow has no overall deadline: each new activity restarts the quiet
        // window. With until set, it returns at the first activity of that type, even if more
        // starts are queued.
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            AppRun.idle(200)
            val next = shadowOf(current).nextStartedActivity ?: app.nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                if (until?.isInstance(current) == true) return current
                quietSince = System.currentTimeMillis()
            }
        }
        return current
    }
}
