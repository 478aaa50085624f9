/*
 * Exercises Passport and charging flows end to end under Robolectric. It covers account creation
 * from a port choice, sessions started and stopped, the remote-config limits on sessions and
 * forced activation, the plug notification switch, adding funds and the balance screen. The
 * companion object holds set-ups that ChargingSessionJobsTest also imports: logIn, call for direct
 * HTTP requests to the local backend carrying the Parse session token, and passportUser, which
 * logs in itself, so it must run before any call. The private helpers chain together: openStation
 * launches a station link, openPlugList builds the PassportActivity its button starts,
 * pickAvailablePort selects the first Available row, and confirmation finds the dialog that
 * follows. Each test checks the screen, then the backend state through call. Tests that change
 * remote config restore it in finally blocks.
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
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.dropin.DropIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valredex.foundation.models.PaymentRequest
import com.valredex.foundation.usecases.passport.IsChargingEnabledUseCase
import com.fendeza.evchargerlocator.AppRun
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.passport.plug.ChargingConfirmationDialog
import com.fendeza.evchargerlocator.ui.payment.AddFundsActivity
import com.fendeza.evchargerlocator.ui.payment.DepositActivity
import com.fendeza.evchargerlocator.ui.station.StationFragment
import com.fendeza.evchargerlocator.ui.user.ScreenDriver
import com.parse.ParseTestReset
import com.parse.ParseUser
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Passport and charging, run from the station page or the Passport screens as a logged-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportJobsTest {

    /**
     * Runs after every test so no logged-in Parse user leaks into the next one.
     */
    @After
    fun resetParse() = ParseTestReset.reset()

    companion object {
        // Set-ups that the charging-session tests share.
        fun logIn() {
            // The device is set up before logging in; the random UUID in the email gives a new
            // local account on each call.
            AppRun.deviceAt()
            AppRun.logInLocalUser("passport-${UUID.randomUUID()}@example.com")
        }

        // call sends GET by default and writes a JSON body only when one is given, returning the
        // response body as text.
        fun call(path: String, method: String = "GET", json: String? = null): String {
            val c = URL("http://127.0.0.1:8090/$path").openConnection() as HttpURLConnection
            c.requestMethod = method
            // Reads the current Parse user's token, so a user must be logged in first; with none,
            // this line throws.
            c.setRequestProperty("x-auth", ParseUser.getCurrentUser().sessionToken)
            // doOutput and the JSON content type are set only for a body, so plain GETs send
            // nothing.
            if (json != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(json.toByteArray()) }
            }
            // Codes of 400 and above are read from errorStream, because HttpURLConnection's
            // inputStream throws for them; this way the backend's error text is returned rather
            // than an exception.
            return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        }

        /** Sets the user up as the backend does: a Passport account in CAD, then a paid deposit of [cents]. */
        fun passportUser(cents: Int) {
            logIn()
            // Creates the Passport account in CAD before any deposit.
            call("passport/payment/account", "POST", """{"currency":"CAD"}""")
            // fetch reloads the local ParseUser from the server so fields set there while the
            // account was created are present locally.
            ParseUser.getCurrentUser().fetch()
            // A value of 0 makes no deposit at all, leaving an account with no funds, as the
            // add-funds and low-balance tests need.
            if (cents > 0) {
                // As the add-funds test shows, a deposit ends unpaid unless mark-paid comes first,
                // so it precedes the balance request.
                call("payment/_test/mark-paid", "POST", "{}")
                // The amount goes to the backend in cents, for example 12000, with a card payment
                // method.
                call("payment/payment/balance", "POST", """{"amount":$cents,"currency":"CAD","paymentMethod":{"type":"scheme","brand":"visa"}}""")
            }
        }
    }

    /**
     * Walks the view tree depth-first and collects views with the given id. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private fun views(activity: Activity, id: Int): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.id == id) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView).forEach { walk(it) }
        return found
    }

    private fun openStation(id: Int): Pair<FragmentActivity, StationFragment> {
        val activity = AppRun.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://charger-map.example/en/ev-charging-stations?locId=$id"))) as FragmentActivity
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<StationFragment>().single()
    }

    /** The station page's start button: the plug list. */
    private fun openPlugList(station: FragmentActivity, page: StationFragment): FragmentActivity {
        page.binding.lltStationMainButton.performClick()
        // Robolectric records the start instead of launching it. The intent is checked to target
        // PassportActivity, then that activity is built and set up by hand.
        val intent = shadowOf(station).nextStartedActivity
        assertEquals(PassportActivity::class.java.name, intent.component!!.className)
        val plugs = Robolectric.buildActivity(PassportActivity::class.java, intent).setup().get()
        AppRun.idle(3000)
        return plugs
    }

    /** The charging confirmation, shown by the plug list. */
    private fun confirmation(plugs: FragmentActivity) = plugs.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
        .filterIsInstance<ChargingConfirmationDialog>().single()

    /** The port rows of the plug list's first plug. */
    private fun portRows(plugs: FragmentActivity): List<View> {
        // Takes the first visible port list, which is that of the first plug.
        val ports = views(plugs, R.id.recycler_view_card_plug_ports).first() as androidx.recyclerview.widget.RecyclerView
        // A fixed measure and layout pass makes the rows exist as children before they are read.
        ports.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        ports.layout(0, 0, 1080, 1500)
        return (0 until ports.childCount).map { ports.getChildAt(it) }
    }

    /** The plug list's first available port. */
    private fun pickAvailablePort(station: FragmentActivity, page: StationFragment): FragmentActivity {
        val plugs = openPlugList(station, page)
        AppRun.screenshot(plugs, File("target/plug-list.png"))
        // first() throws if no row's status reads Available, failing the test there.
        portRows(plugs).first { it.findViewById<TextView>(R.id.text_view_item_plug_port_status).text == "Available" }
            .findViewById<View>(R.id.button_item_plug_port_select).performClick()
        AppRun.idle(2000)
        return plugs
    }

    @Test
    fun pickingPortAsksCurrencyAndNameThenCreatesAccountThenConfirmation() {
        // Only logged in, with no Passport account, so choosing a port leads through the currency
        // and name steps.
        logIn()
        val (station, page) = openStation(1003)
        val plugs = pickAvailablePort(station, page)
        // single() requires exactly one visible CAD button among the showing dialogs and the
        // activity.
        views(plugs, R.id.cadRadioButton).single().let { assertEquals("Canadian dollars (CAD)", (it as TextView).text.toString()); it.performClick() }
        AppRun.clickText(plugs, "Continue")
        AppRun.idle(2000)
        views(plugs, R.id.firstNameInput).single().let { (it as EditText).setText("Ana") }
        views(plugs, R.id.lastNameInput).single().let { (it as EditText).setText("Roy") }
        views(plugs, R.id.set_name_btn).single().performClick()
        AppRun.idle(4000)
        // The backend's balance reporting CAD shows that the account was created with the chosen
        // currency.
        assertTrue(call("passport/payment/balance").contains("\"currency\":\"CAD\""))
        // confirmation() fails unless exactly one ChargingConfirmationDialog is present.
        confirmation(plugs) // then the charging confirmation opens for the new Passport user
    }

    @Test
    fun sessionStartedOnAvailablePortReachesTheBackend() {
        // A deposit of 12000 cents gives the user funds before starting.
        passportUser(12000)
        val (station, page) = openStation(1005)
        val plugs = pickAvailablePort(station, page)
        AppRun.idle(2000)
        confirmation(plugs).requireView().findViewById<View>(R.id.start_charging_btn).performClick()
        AppRun.idle(3000)
        // The backend must list an active session right after the start button is tapped.
        assertTrue(call("passport/charging/sessions/recent").contains("\"isActive\":true"))
        assertTrue("the plug list closes once the session has started", plugs.isFinishing)
        // Ends the session through the backend's test endpoint, then expects it listed as
        // completed.
        call("passport/_test/stop-session", "POST", "{}")
        assertTrue(call("passport/charging/sessions/recent").contains("\"status\":\"completed\""))
    }

    @Test
    fun maximumSessionsBlocksAFurtherStart() {
        passportUser(12000)
        val token = ParseUser.getCurrentUser().sessionToken
        // Starts one session directly through the use case, without the UI, so the user already
        // has an active session before the limit is lowered. The failure message carries the
        // backend's recent sessions.
        val started = AppRun.await { com.valredex.foundation.usecases.passport.StartChargingUseCase().start(token, com.valredex.foundation.models.SessionRequest(100301, 2)) }
        assertTrue(started.toString() + call("passport/charging/sessions/recent"), started.isSuccess)
        try {
            // With the limit at 1 and one session active, charging must resolve as disabled. The
            // message shows the limit actually fetched.
            FirebaseRemoteConfig.publishRemoteValues(mapOf("max_active_charging_sessions" to "1"))
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            assertFalse(FirebaseRemoteConfig.getInstance().getLong("max_active_charging_sessions").toString(), AppRun.await { IsChargingEnabledUseCase().resolve() })
            val (station, page) = openStation(1005)
            page.binding.lltStationMainButton.performClick()
            // At the limit, the start button records no started activity, so the next start is
            // null.
            assertNull("at the limit, the start button opens no plug list", shadowOf(station).nextStartedActivity)
            // Raising the limit to 2 with one active session must enable charging again.
            FirebaseRemoteConfig.publishRemoteValues(mapOf("max_active_charging_sessions" to "2"))
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            assertTrue(AppRun.await { IsChargingEnabledUseCase().resolve() })
        } finally {
            // Runs even when an assertion fails, so the session is stopped and remote values are
            // cleared to defaults for later tests.
            call("passport/_test/stop-session", "POST", "{}")
            FirebaseRemoteConfig.publishRemoteValues(emptyMap())
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    @Test
    fun forcedActivationPortShowsItsOverrideOnlyWhenRemoteConfigAllows() {
        logIn()
        val (station, page) = openStation(2004)
        // Each call opens a new plug list, so the second call reflects the remote value published
        // after the first.
        fun override() = portRows(openPlugList(station, page)).first().findViewById<View>(R.id.plug_port_select_override).visibility
        // With no remote value set, the override on the first port row stays GONE.
        assertEquals(View.GONE, override())
        try {
            FirebaseRemoteConfig.publishRemoteValues(mapOf("enable_force_charge" to "true"))
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            assertEquals(View.VISIBLE, override())
        } finally {
            FirebaseRemoteConfig.publishRemoteValues(emptyMap())
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    @Test
    fun plugNotificationSwitchIsStored() {
        logIn()
        val (station, page) = openStation(1002)
        val plugs = openPlugList(station, page)
        (views(plugs, R.id.plug_card_busy_notification_switch).first() as android.widget.Switch).performClick()
        // Gives the switch's request time to reach the backend before it is read.
        AppRun.idle(2000)
        // The backend must now hold an event of type 2 for location 1002.
        assertTrue(call("api/users/stationEvents?locId=1002").contains("\"eventType\":2"))
    }

    @Test
    fun aStationOutsidePassportListsItsPortsWithEachPlugsAmpsThenKw() {
        logIn()
        val (station, page) = openStation(1004)
        // Here the plug list opens from the first row of the page's plug list, not from the main
        // button, and the recorded intent is built by hand.
        page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_station_plug_list).getChildAt(0).performClick()
        val plugs = Robolectric.buildActivity(PassportActivity::class.java, shadowOf(station).nextStartedActivity).setup().get()
        AppRun.idle(3000)
        AppRun.screenshot(plugs, File("target/screens/plug-list-outside-passport.png"))
        val texts = AppRun.visibleTexts(plugs)
        // Each plug is labelled with its amps, then its kW, as in "32 A / 6.6 kW".
        assertTrue(texts.toString(), "Ports" in texts && "32 A / 6.6 kW" in texts)
    }

    @Test
    fun addFundsValidatesThenEndsUnpaidUnlessTheTestMarksItPaidAndTheNewBalanceShows() {
        // The account has no funds, so the balance page starts at zero.
        passportUser(0)
        val page = openBalanceFromProfile()
        val balance = page.get()
        balance.findViewById<View>(R.id.btn_transaction_list_add_funds).performClick()
        // The next started activity must be AddFundsActivity.
        val addFunds = ScreenDriver.next(balance).also { AppRun.idle(2000) }
        assertEquals(AddFundsActivity::class.java, addFunds.javaClass)
        // Drains every start recorded so far, so the later reads of nextStartedActivityForResult
        // see only starts caused by the submit taps.
        while (shadowOf(addFunds).nextStartedActivityForResult != null) Unit // the starts recorded so far, this page's own too
        ScreenDriver.tap(addFunds.getString(R.string.add_funds_flow_amount_other_label))
        // Types 5 into the amount field, which is below the minimum.
        ScreenDriver.type("0.00", "5")
        assertTrue("an amount under 10 is refused", addFunds.getString(R.string.add_funds_flow_min_amount_error) in ScreenDriver.texts())
        // 10.29 is typed so the first submit must request 1029 cents.
        ScreenDriver.type("5", "10.29")
        ScreenDriver.type(addFunds.getString(R.string.add_funds_flow_first_name_placeholder), "Ana")
        ScreenDriver.tap(addFunds.getString(R.string.add_funds_flow_submit_button))
        // With no last name, submit starts no activity.
        assertNull("an empty last name is refused", shadowOf(addFunds).nextStartedActivityForResult)
        assertTrue(addFunds.getString(R.string.add_funds_flow_last_name_error) in ScreenDriver.texts())
        ScreenDriver.type(addFunds.getString(R.string.add_funds_flow_last_name_placeholder), "Roy")
        AppRun.screenshot(addFunds, File("target/add-funds.png"))

        // Taps submit and expects a DepositActivity start whose PaymentRequest amount equals
        // cents. It then runs that activity until it finishes, hands its result code and intent
        // back to the add-funds page as Android would, and returns the backend's balance.
        fun deposit(cents: Long): String {
            ScreenDriver.tap(addFunds.getString(R.string.add_funds_flow_submit_button))
            AppRun.idle(2000)
            val request = shadowOf(addFunds).nextStartedActivityForResult
            assertEquals(DepositActivity::class.java.name, request.intent.component!!.className)
            assertEquals("the amount in whole cents", cents, IntentCompat.getParcelableExtra(request.intent, DepositActivity.Keys.INTENT_EXTRA_REQUEST.name, PaymentRequest::class.java)!!.amount)
            val depositActivity = Robolectric.buildActivity(DepositActivity::class.java, request.intent).setup().get()
            AppRun.waitFor("the deposit to finish") { depositActivity.isFinishing }
            shadowOf(addFunds).receiveResult(request.intent, shadowOf(depositActivity).resultCode, shadowOf(depositActivity).resultIntent)
            AppRun.idle(1000)
            return call("passport/payment/balance")
        }
        // The first deposit of 1029 cents runs without mark-paid, so the balance stays 0.
        assertTrue(deposit(1029).contains("\"balance\":0"))
        // Picks the 20 preset, which deposit expects as 2000 cents.
        ScreenDriver.tap("20")

        // Marks the next payment as paid and sets the card that DropIn answers with, so the second
        // deposit raises the balance to 2000.
        call("payment/_test/mark-paid", "POST", "{}")
        DropIn.testPaymentMethod = mapOf("type" to "scheme", "brand" to "visa")
        assertTrue(deposit(2000).contains("\"balance\":2000"))

        // back on the balance page, it shows the new balance and the deposit among the transactions
        ScreenDriver.end(addFunds)
        // Sends the balance activity through pause and resume, as when coming back from add funds,
        // before its texts are read.
        page.pause().resume()
        AppRun.idle(3000)
        // 2000 cents shows as "$20.0" in the balance and as "20.00" in the transactions.
        assertEquals("$20.0", balance.findViewById<TextView>(R.id.txv_transaction_list_balance).text.toString())
        assertTrue(ScreenDriver.texts().toString(), "20.00" in ScreenDriver.texts())
    }

    /** The profile's "Transaction history" row: the Passport balance screen. */
    private fun openBalanceFromProfile(): ActivityController<PassportActivity> {
        val profile = ScreenDriver.openProfileTab()
        ScreenDriver.tapRow(profile, profile.getString(R.string.profile_btn_transaction_history))
        // Fails if the transaction-history row started nothing.
        val intent = ScreenDriver.nextIntent(profile)!!
        assertEquals(PassportActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PassportActivity::class.java, intent).setup().also { AppRun.idle(3000) }
    }

    @Test
    fun tooLowABalanceSendsTheUserToAddFunds() {
        passportUser(0)
        // passportUser(0) leaves no funds, so picking a port on this paid plug must lead to add
        // funds.
        val (station, page) = openStation(1006) // a paid plug (not per kWh): the minimum balance applies
        val plugs = pickAvailablePort(station, page)
        // Collects the class name of every start-for-result until the first null; AddFundsActivity
        // must be among them.
        val started = generateSequence { shadowOf(plugs).nextStartedActivityForResult }.map { it.intent.component!!.className }.toList()
        assertTrue(started.toString(), AddFundsActivity::class.java.name in started)
    }

    @Test
    fun nonPassportUserSeesAZeroBalanceAndNoTransactions() {
        // Logged in but with no Passport account.
        logIn()
        val balance = openBalanceFromProfile().get()
        AppRun.screenshot(balance, File("target/passport-zero.png"))
        // With no account, the balance shows "$0.0" and the empty-list text is visible.
        assertEquals("$0.0", balance.findViewById<TextView>(R.id.txv_transaction_list_balance).text.toString())
        assertEquals(View.VISIBLE, balance.findViewById<View>(R.id.txv_transaction_list_empty).visibility)
    }

    @Test
    fun passportUserSeesTheBalanceAndTransactionsTheBackendHolds() {
        // 2550 cents shows as "$25.5" in the balance and as "25.50" in the transactions, with the
        // Canadian dollar label as the currency.
        passportUser(2550)
        val balance = openBalanceFromProfile().get()
        AppRun.screenshot(balance, File("target/passport-balance.png"))
        assertEquals("$25.5", balance.findViewById<TextView>(R.id.txv_transaction_list_balance).text.toString())
        assertEquals(balance.getString(R.string.canadian_dollars), balance.findViewById<TextView>(R.id.txv_transaction_list_currency).text.toString())
        assertTrue(ScreenDriver.texts().toString(), "25.50" in ScreenDriver.texts())
    }
}
