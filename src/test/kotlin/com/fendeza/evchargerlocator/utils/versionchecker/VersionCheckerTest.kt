/*
 * Tests the update gate. Each case publishes Remote Config values and pulls them, then runs
 * VersionChecker on a fresh activity. It records whether the pass callback ran and which dialog,
 * if any, was shown. A version at or above the latest passes silently. One above the minimum but
 * below the latest gets a dialog that lets the user continue. One below the minimum or blacklisted
 * gets a dialog without that choice.
 */
package com.fendeza.evchargerlocator.utils.versionchecker

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.parse.ParseTestReset
import com.valredex.foundation.services.RemoteConfig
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The update gate compares the app's own version (12.137.0, from the manifest) with Remote Config. */
@RunWith(RobolectricTestRunner::class)
class VersionCheckerTest {

    @After
    fun resetParse() = ParseTestReset.reset()

    private class Outcome(val passed: Boolean, val dialog: AlertDialog?)

    /**
     * Idling the main looper after the pull applies the values before the checker reads them.
     * ShadowDialog.reset makes the latest dialog come from this run only, or null when none is
     * shown.
     */
    private fun check(latest: String, minimum: String, blacklisted: String = "[]"): Outcome {
        FirebaseRemoteConfig.publishRemoteValues(mapOf(
            "android_latest_version" to latest,
            "android_minimum_version" to minimum,
            "android_blacklisted_versions" to blacklisted
        ))
        RemoteConfig.getInstance().pull()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.reset()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var passed = false
        // passed turns true only when the checker calls its callback, that is, when the app may go
        // on.
        VersionChecker(activity, activity) { passed = true }.start()
        shadowOf(Looper.getMainLooper()).idle()
        return Outcome(passed, ShadowDialog.getLatestDialog() as AlertDialog?)
    }

    /**
     * Continuing is offered only when the positive button exists and is visible; a missing button
     * counts as no offer.
     */
    private fun AlertDialog.offersToContinue() =
        getButton(DialogInterface.BUTTON_POSITIVE)?.visibility == View.VISIBLE

    @Test
    fun currentVersionPassesWithoutDialog() {
        val outcome = check(latest = "12.137.0", minimum = "12.100.0")
        assertTrue(outcome.passed)
        assertNull(outcome.dialog)
    }

    @Test
    fun olderVersionMayContinueAboveMinimumButIsBlockedBelowItOrWhenBlacklisted() {
        // 12.137.0 is below 12.140.0 but above 12.100.0, so the user is asked but may continue.
        val optional = check(latest = "12.140.0", minimum = "12.100.0")
        assertFalse(optional.passed)
        assertTrue(optional.dialog!!.offersToContinue())

        // 12.137.0 is below the 12.200.0 minimum, so the dialog offers no way to continue.
        val belowMinimum = check(latest = "13.0.0", minimum = "12.200.0")
        assertFalse(belowMinimum.passed)
        assertFalse(belowMinimum.dialog!!.offersToContinue())
        // on a device without a store app, Update says so instead of failing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        belowMinimum.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Google Play is not installed.", ShadowToast.getTextOfLatestToast())

        // The app's own version is blacklisted, so it is blocked even though it is above the
        // minimum.
        val blacklisted = check(latest = "12.140.0", minimum = "12.100.0", blacklisted = "[\"12.137.0\"]")
        assertFalse(blacklisted.dialog!!.offersToContinue())
        assertFalse(blacklisted.passed)
    }
}
