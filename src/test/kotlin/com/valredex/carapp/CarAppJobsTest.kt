/*
 * Drives the Android Auto car app the way a car host would, using the androidx.car.app testing
 * library under Robolectric, against local backends. Each test signs up a new backend user and
 * calls startCar. startCar grants location, simulates a GPS fix, publishes a remote-config value
 * and brings a session to RESUMED. The test then walks the screens by polling the top screen's
 * template, reading its rows and texts, and firing the click, input and search delegates the host
 * would fire. template() is the one synchronisation point: it re-sends the GPS fix, idles the
 * looper and retries for up to 30 seconds until the wanted template type meets its predicate, so
 * every step after a tap reads the screen through it. carContext and shown belong to a single test
 * instance.
 */
package com.valredex.carapp

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.car.app.OnDoneCallback
import androidx.car.app.ScreenManager
import androidx.car.app.model.Action
import androidx.car.app.model.CarText
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.OnClickDelegate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.QRCodeSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.lifecycle.Lifecycle
import com.fendeza.evchargerlocator.AppRun
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.parse.ParseTestReset
import com.parse.ParseUser
import com.valredex.carapp.screens.EnableLocationServiceScreen
import com.valredex.carapp.screens.authentication.LoginScreen
import com.valredex.carapp.screens.charging.SessionScreen
import com.valredex.carapp.screens.map.MapScreen
import com.valredex.foundation.models.PaymentMethod
import com.valredex.foundation.networking.Server
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.authentication.ClaimTokenUseCase
import com.valredex.foundation.usecases.passport.AddFundsUseCase
import com.valredex.foundation.usecases.passport.CreatePassportAccountUseCase
import com.valredex.foundation.usecases.station.AddBookmarkedLocationUseCase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** The Android Auto part, driven as the car host drives it (app-testing), against the local backends. */
@RunWith(RobolectricTestRunner::class)
class CarAppJobsTest {

    /**
     * Without this reset, the next test's Parse initialisation and Compose dispatch would inherit
     * this test's static state.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    /**
     * Set by startCar. Any helper that reads screens or templates before startCar throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var carContext: TestCarContext
    /**
     * A getter, so it always follows the carContext of the latest startCar.
     */
    private val screens get() = carContext.getCarService(ScreenManager::class.java)
    /**
     * newBackendUser signs users up with this password, and the credential log-ins type it back.
     */
    private val password = "car-pass-1"
    /**
     * Names of screen classes whose texts template() has already printed, so each screen is
     * printed at most once per test.
     */
    private val shown = mutableSetOf<String>()

    @Test
    fun logInFindNearbyStationStartChargingWatchSessionAndLogOut() {
        // Only the e-mail is used: the car logs in with credentials, not with the signup's session
        // token.
        val email = newBackendUser().first
        startCar()
        logIn(email, password)
        // The map is ready once loading has ended and at least one station row is present.
        val map = template<PlaceListMapTemplate> { !it.isLoading && it.itemList!!.items.isNotEmpty() }
        val nearest = rows(map.itemList).first()
        assertEquals("Hôtel Gare Centrale", nearest.title.toString())
        // Every row must carry a DistanceSpan, meaning the distance is passed as a span for the
        // host to format.
        assertTrue("rows show distances", rows(map.itemList).all { distanceOf(it) != null })

        // The account and balance are created after log-in with the car's own session token, so
        // the later start-charging step is accepted.
        makePassportUserWithBalance(ParseUser.getCurrentUser().sessionToken)
        openStationDetails("Centre Bell Stationnement")
        val details = template<ListTemplate> { it.sectionedLists.isNotEmpty() }
        val ccs = details.sectionedLists.first()
        assertTrue(ccs.header.toString(), ccs.header.toString().startsWith("CCS"))
        // The first row reading Available is tapped; first throws NoSuchElementException if no
        // port is available.
        tap(rows(ccs.itemList).first { r -> r.texts.any { it.toString() == "Available" } }.onClickDelegate)
        val confirm = template<ListTemplate> { it.singleList != null }
        // The confirmation must show the balance; any of its texts containing 20.00 passes.
        assertTrue(texts(confirm).toString(), texts(confirm).any { it.contains("20.00") })
        tap(confirm.actionStrip!!.actions.first().onClickDelegate)

        // The map shows the session action once the backend reports the session.
        val charging = template<PlaceListMapTemplate> { !it.isLoading && it.actionStrip!!.actions.size == 3 }
        // Once the strip has three actions, its first action opens SessionScreen.
        tap(charging.actionStrip!!.actions.first().onClickDelegate)
        assertTrue(screens.top is SessionScreen)
        // Status, duration, cost, energy, power: each update of the socket replacement redraws them.
        fun values(t: GridTemplate) = t.singleList!!.items.map { (it as GridItem).text.toString() }
        // The values are, in index order, status, duration, cost, energy and power. first waits
        // for the status charging.
        val first = values(template<GridTemplate> { values(it)[0] == "charging" })
        // later waits until the duration differs from first's, which proves the screen redraws on
        // a new update. Index 3 must end in kWh and index 4 in kW.
        val later = values(template<GridTemplate> { values(it)[1] != first[1] })
        assertTrue(later.toString(), later[4].endsWith("kW") && later[3].endsWith("kWh"))

        // Pops back to the map so logOut finds the map's action strip.
        screens.pop()
        logOut()
    }

    @Test
    fun credentialsLogInShowsTheCodesMessagesAndRefusesEmptyFields() {
        val email = newBackendUser().first
        startCar()
        // The same invalid-credentials message is expected for a wrong password and for empty
        // fields.
        val invalid = carContext.getString(R.string.login_error_invalid_credentials)

        logIn(email, "wrong-password")
        var signIn = template<SignInTemplate> { (it.signInMethod as InputSignInMethod).errorMessage != null }
        assertEquals(invalid, (signIn.signInMethod as InputSignInMethod).errorMessage.toString())

        // Back to the e-mail step, then both fields left empty.
        tap(signIn.actions.first { it.title.toString() == "Back" }.onClickDelegate)
        // Submits an empty e-mail and an empty password through the same two steps.
        logIn("", "")
        signIn = template { (it.signInMethod as InputSignInMethod).errorMessage != null }
        assertEquals(invalid, (signIn.signInMethod as InputSignInMethod).errorMessage.toString())
        // After either refusal the car stays on LoginScreen and no Parse user is set.
        assertTrue(screens.top is LoginScreen)
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun qrCodeLogInWaitsForThePhoneToClaimTheBackendToken() {
        // The second value is the session of the user as the phone holds it; the car never
        // receives the password.
        val (email, phoneSession) = newBackendUser()
        startCar()
        val login = template<SignInTemplate>()
        // The first strip action switches the sign-in method to the QR code.
        tap(login.actionStrip!!.actions.first().onClickDelegate)
        // Waits until the QR method has a non-empty uri; its token query parameter is what the
        // phone claims.
        val qr = template<SignInTemplate> { (it.signInMethod as? QRCodeSignInMethod)?.uri?.toString().orEmpty().isNotEmpty() }
        val uri = (qr.signInMethod as QRCodeSignInMethod).uri
        val token = uri.getQueryParameter("token")!!
        // Two seconds of idling show that the car does not log in on its own while the token is
        // unclaimed.
        AppRun.idle(2_000)
        assertTrue("not logged in before the claim", screens.top is LoginScreen)

        // The claim is made with the phone's session on the phone's behalf. The car then logs in
        // as that user and reaches the map.
        AppRun.await { ClaimTokenUseCase().claim(phoneSession, token).getOrThrow() }
        template<PlaceListMapTemplate>()
        assertTrue(screens.top is MapScreen)
        assertEquals(email, ParseUser.getCurrentUser().username)
    }

    @Test
    fun searchAndBookmarksRecentreTheMap() {
        val (_, session) = newBackendUser()
        // Bookmark 2003 is added on the backend before the car starts, so the bookmark list holds
        // exactly one entry.
        AppRun.await { AddBookmarkedLocationUseCase().addBookmarkedLocation(session, 2003) }
        // become makes this session the current Parse user, so the car starts past the login
        // screen.
        ParseUser.become(session)
        startCar()
        template<PlaceListMapTemplate> { !it.isLoading }

        // openMore taps the map's last strip action to reach the grid of extra features.
        openMore()
        tap(gridItem("Search").onClickDelegate)
        val search = template<SearchTemplate>()
        // Plays the host's side of a search: the submitted text goes through the template's
        // delegate.
        search.searchCallbackDelegate.sendSearchSubmitted("Toronto", done)
        val found = template<SearchTemplate> { !it.isLoading && it.itemList!!.items.isNotEmpty() }
        val names = rows(found.itemList).map { it.title.toString() }
        // The results must hold both a place and a station for the query.
        assertTrue(names.toString(), "Toronto, Ontario, Canada" in names && "Union Station Garage" in names)
        tap(rows(found.itemList).first { it.title.toString() == "Toronto, Ontario, Canada" }.onClickDelegate)
        // Choosing the place recentres the map; the wait ends once a station from that area is
        // listed.
        var map = template<PlaceListMapTemplate> { t -> !t.isLoading && rows(t.itemList).any { it.title.toString() == "Union Station Garage" } }
        assertTrue(screens.top is MapScreen)

        openMore()
        tap(gridItem("Bookmarks").onClickDelegate)
        val bookmarks = template<ListTemplate> { !it.isLoading }
        assertEquals(listOf("Harbourfront Queens Quay"), rows(bookmarks.singleList).map { it.title.toString() })
        tap(rows(bookmarks.singleList).single().onClickDelegate)
        // Tapping the bookmark brings the map back with that station as its first row.
        map = template { t -> !t.isLoading && rows(t.itemList).firstOrNull()?.title.toString() == "Harbourfront Queens Quay" }
        assertTrue(rows(map.itemList).isNotEmpty())
    }

    @Test
    fun startChargingIsRefusedWithoutPassportOrBalanceAndOnPlugsOutsidePassport() {
        val (_, session) = newBackendUser()
        ParseUser.become(session)
        startCar()
        template<PlaceListMapTemplate> { !it.isLoading }
        // The add-funds message is expected both with no Passport account and with an empty one.
        val addFunds = carContext.getString(R.string.andoid_auto_msg_add_funds)

        openStationDetails("Centre Bell Stationnement")
        // The first port of the first section is tapped whatever its status.
        var port = rows(template<ListTemplate> { it.sectionedLists.isNotEmpty() }.sectionedLists.first().itemList).first()
        tap(port.onClickDelegate)
        assertEquals(addFunds, template<MessageTemplate>().message.toString())

        // A Passport account with nothing on it is refused the same way.
        AppRun.await { CreatePassportAccountUseCase().create(session, "CAD").getOrThrow() }
        // pop leaves the message for the station details; its first port is tapped again now that
        // an account exists.
        screens.pop()
        port = rows(template<ListTemplate> { it.sectionedLists.isNotEmpty() }.sectionedLists.first().itemList).first()
        tap(port.onClickDelegate)
        assertEquals(addFunds, template<MessageTemplate>().message.toString())

        // A network outside Passport gives its ports no start action.
        screens.popToRoot()
        openStationDetails("Parc Jean-Drapeau")
        val ports = template<ListTemplate> { it.sectionedLists.isNotEmpty() }.sectionedLists.first().itemList
        // isNotEmpty keeps all from passing on an empty list, since all is true when there are no
        // rows.
        assertTrue(rows(ports).isNotEmpty() && rows(ports).all { it.onClickDelegate == null })
    }

    @Test
    fun mapAsksToTurnOnTheLocationServiceThenListsTheStations() {
        val (_, session) = newBackendUser()
        ParseUser.become(session)
        // The shadow LocationManager lets the test switch the location service off before
        // startCar.
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(false)
        startCar()
        val prompt = template<MessageTemplate>()
        assertTrue(screens.top is EnableLocationServiceScreen)
        tap(prompt.actions.single().onClickDelegate)
        // The prompt's single action opens the system's location-source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)

        // Back from the settings with the service on: the prompt leaves and the map fills.
        locations.setLocationEnabled(true)
        // startCar left the host at RESUMED, so setting RESUMED alone would change nothing.
        // Stepping down to STARTED and back up delivers a new resume, as a return from settings
        // would.
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.STARTED
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        val map = template<PlaceListMapTemplate> { !it.isLoading && it.itemList!!.items.isNotEmpty() }
        assertEquals("Hôtel Gare Centrale", rows(map.itemList).first().title.toString())
    }

    // --- the car host's side -------------------------------------------------------------------

    private val done = object : OnDoneCallback {}

    /**
     * Runs in this order: permissions and a GPS fix first, then the remote setting, then
     * carContext and the session. This way the first screen already finds location and the
     * setting.
     */
    private fun startCar() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        gps()
        // The company's remote setting the phone app has brought in: one active session at a time.
        FirebaseRemoteConfig.publishRemoteValues(mapOf("max_active_charging_sessions" to "1"))
        // pull brings the published value into RemoteConfig before the session starts.
        RemoteConfig.getInstance().pull()
        carContext = TestCarContext.createCarContext(app)
        // Robolectric builds the service through its lifecycle. The session from onCreateSession
        // is then driven to RESUMED by SessionController.
        val service = Robolectric.setupService(AndroidAutoService::class.java)
        SessionController(service.onCreateSession(), carContext, Intent()).moveToState(Lifecycle.State.RESUMED)
        // The host's side of the car app's lifecycle, which its screen manager follows.
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
    }

    /** The car stands in downtown Montréal; its GPS keeps reporting that. */
    private fun gps() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5019; longitude = -73.5674; time = System.currentTimeMillis() }
    )

    /** Waits until the top screen shows a [T] that is [ready]; prints each screen's texts once. */
    private inline fun <reified T : Template> template(ready: (T) -> Boolean = { true }): T {
        // Each round has a 30-second deadline. It re-sends the GPS fix, idles 200 ms, then asks
        // whatever screen is now on top, so a screen pushed by the last tap is picked up.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            gps()
            AppRun.idle(200)
            val top = screens.top
            val t = top.onGetTemplate()
            // reified T allows this runtime type check; ready runs only on a template of that
            // type.
            if (t is T && ready(t)) {
                // Only templates with more than one text are printed, and only for screens not yet
                // in shown.
                if (texts(t).size > 1 && shown.add(top.javaClass.simpleName)) println("CAR ${top.javaClass.simpleName}: ${texts(t)}")
                return t
            }
            // The deadline is checked after each attempt, so a template that is ready in time
            // always returns. The failure names the expected type and what the top screen shows.
            check(System.currentTimeMillis() < end) { "waited for ${T::class.simpleName}; ${top.javaClass.simpleName} shows ${texts(t)}" }
        }
    }

    /**
     * A null delegate fails here with NullPointerException, for example on a port without a start
     * action. The 300 ms idle lets the click's work start before the next poll.
     */
    private fun tap(click: OnClickDelegate?) {
        click!!.sendClick(done)
        AppRun.idle(300)
    }

    private fun type(text: String) {
        // Both log-in steps use an input method, so this matches whichever step is on top.
        val method = template<SignInTemplate> { it.signInMethod is InputSignInMethod }.signInMethod as InputSignInMethod
        method.inputCallbackDelegate.sendInputSubmitted(text, done)
        AppRun.idle(200)
    }

    private fun logIn(email: String, password: String) {
        type(email)
        tap(template<SignInTemplate>().actions.last().onClickDelegate)
        // Without this wait, type could find the e-mail step still showing and submit the password
        // into it.
        template<SignInTemplate> { (it.signInMethod as InputSignInMethod).inputType == InputSignInMethod.INPUT_TYPE_PASSWORD }
        type(password)
        tap(template<SignInTemplate>().actions.last().onClickDelegate)
    }

    /**
     * first throws if no row has exactly this title.
     */
    private fun openStationDetails(name: String) {
        val map = template<PlaceListMapTemplate> { !it.isLoading }
        tap(rows(map.itemList).first { it.title.toString() == name }.onClickDelegate)
    }

    /**
     * The more action is the last one on the map's strip.
     */
    private fun openMore() = tap(template<PlaceListMapTemplate> { !it.isLoading }.actionStrip!!.actions.last().onClickDelegate)

    private fun gridItem(title: String) =
        template<GridTemplate>().singleList!!.items.map { it as GridItem }.first { it.title.toString() == title }

    /**
     * After logout, the car is back on LoginScreen and no Parse user remains.
     */
    private fun logOut() {
        openMore()
        tap(gridItem(carContext.getString(R.string.profile_settings_btn_logout)).onClickDelegate)
        template<SignInTemplate>()
        assertTrue(screens.top is LoginScreen)
        assertNull(ParseUser.getCurrentUser())
    }

    /**
     * Every item is cast to Row; a grid item would throw ClassCastException.
     */
    private fun rows(list: ItemList?) = list!!.items.map { it as Row }

    /**
     * Takes the first DistanceSpan in any of the row's texts, or null when none carries one.
     */
    private fun distanceOf(row: Row) =
        row.texts.flatMap { it.spans }.map { it.carSpan }.filterIsInstance<DistanceSpan>().firstOrNull()?.distance

    /**
     * Flattens any template into strings for logs and failure messages. A row becomes its title
     * followed by " | " and each text, with a text holding a DistanceSpan printed as the span's
     * distance. An unknown template type falls back to toString.
     */
    private fun texts(t: Template): List<String> {
        fun car(c: CarText?) = c?.toString().orEmpty()
        fun row(r: Row) = car(r.title) + r.texts.joinToString("") { c ->
            " | " + (c.spans.map { it.carSpan }.filterIsInstance<DistanceSpan>().firstOrNull()?.distance?.toString() ?: car(c))
        }
        fun items(l: ItemList?) = l?.items.orEmpty().map { if (it is GridItem) "${car(it.title)}: ${car(it.text)}" else row(it as Row) }
        fun actions(l: List<Action>?) = l.orEmpty().map { car(it.title) }
        return when (t) {
            is SignInTemplate -> listOf(car(t.title), car(t.instructions), car(t.additionalText)) + when (val m = t.signInMethod) {
                is InputSignInMethod -> listOf("input ${m.inputType}", car(m.errorMessage))
                is QRCodeSignInMethod -> listOf("QR ${m.uri}")
                else -> emptyList()
            } + actions(t.actions) + actions(t.actionStrip?.actions)
            is PlaceListMapTemplate -> listOf(car(t.title)) + items(t.itemList)
            is ListTemplate -> listOf(car(t.title)) + items(t.singleList) +
                t.sectionedLists.flatMap { listOf("[${car(it.header)}]") + items(it.itemList) } + actions(t.actionStrip?.actions)
            is GridTemplate -> listOf(car(t.title)) + items(t.singleList)
            is SearchTemplate -> items(t.itemList)
            is MessageTemplate -> listOf(car(t.title), car(t.message)) + actions(t.actions)
            else -> listOf(t.toString())
        }
    }

    // --- the backends, as the phone app and the company's servers would set them ----------------

    /** A Parse user signed up on the backend (not on this device); returns its e-mail and session token. */
    private fun newBackendUser(): Pair<String, String> {
        // The first 8 characters of a random UUID keep every e-mail new.
        val email = "car-${UUID.randomUUID().toString().take(8)}@example.com"
        // email.take(12) is exactly car- plus the 8 random characters, so the alias is Car
        // followed by that prefix.
        val body = JSONObject(mapOf("username" to email, "email" to email, "password" to password, "alias" to "Car${email.take(12)}"))
        // Signs up directly through Parse's REST users endpoint with the application id header;
        // the reply's sessionToken plays the phone's session.
        val reply = post("${Server.backend}:1337/parse/users", body.toString(), "X-Parse-Application-Id" to "evchargerlocator")
        return email to JSONObject(reply).getString("sessionToken")
    }

    /**
     * In order: a CAD account, mark-paid, then funds of 2000, all in one await.
     */
    private fun makePassportUserWithBalance(session: String) = AppRun.await {
        CreatePassportAccountUseCase().create(session, "CAD").getOrThrow()
        post("${Server.Adyen.value}_test/mark-paid", "{}", "x-auth" to session)
        AddFundsUseCase().add(session, PaymentMethod(mapOf("type" to "scheme", "brand" to "visa"), amount = 2000, billingAddress = null, currency = "CAD")).getOrThrow()
    }

    private fun post(url: String, json: String, vararg headers: Pair<String, String>): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        c.outputStream.use { it.write(json.toByteArray()) }
        // getInputStream throws IOException on an error status, so a backend refusal fails the
        // test. Otherwise the whole reply is returned as text.
        return c.inputStream.bufferedReader().readText()
    }
}
