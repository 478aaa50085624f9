/*
 * Decides when to show a rate-the-app dialog and handles the user's answers, exposing Compose
 * state for dialog visibility and a short-lived toast. requestPrompt takes the first-prompt path,
 * gated by launch count and days elapsed, until a re-prompt date is stored, then uses the
 * re-prompt path. Each path sets showRateMyAppDialog and logs the display. Either button stores a
 * new re-prompt date from a remote-config day count. All counters and dates persist in
 * PreferencesManager, so they carry across launches.
 */
package com.fendeza.evchargerlocator.ui.ratemyapp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.utils.ReviewManager
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RateMyAppViewModel(
    private val eventAnalytics: EventAnalytics,
    private val reviewManager: ReviewManager = ReviewManager()
) {
    val showRateMyAppDialog: MutableState<Boolean> = mutableStateOf(false)
    val toastMessage: MutableState<Int?> = mutableStateOf<Int?>(null)


    ///// Dialog options logic

    fun requestPrompt() {
        // -1 means neither button has ever been pressed; once one sets a date, handleFirstPrompt
        // is never reached again.
        if (PreferencesManager.rateMyAppRePromptingDate == -1L) {
            handleFirstPrompt()
        } else {
            handleRePrompt()
        }
    }


    private fun handleFirstPrompt() {
        var firstAttemptDate = PreferencesManager.rateMyAppFirstLaunchAttemptDate
        // The count is incremented and saved before the check, so the dialog can first appear on
        // the fifth call.
        val currentLaunchCount: Int = PreferencesManager.rateMyAppLaunchAttempts + 1

        // count this launch
        PreferencesManager.rateMyAppLaunchAttempts = currentLaunchCount

        // remember the first launch date
        if (firstAttemptDate == -1L) {
            PreferencesManager.rateMyAppFirstLaunchAttemptDate = System.currentTimeMillis()
            firstAttemptDate = System.currentTimeMillis()
        }

        if (currentLaunchCount >= RATE_MY_APP_LAUNCHES_TO_PROMPT) {
            // Example: if the first attempt was at time T, the dialog shows once the count is at
            // least 5 and now is at least T + 3 × 86,400,000 = T + 259,200,000 ms.
            val needShowRateMyAppDialog = System.currentTimeMillis() >= firstAttemptDate + (RATE_MY_APP_DAYS_TO_PROMPT * 24 * 60 * 60 * 1000)

            if (needShowRateMyAppDialog) {
                this.showRateMyAppDialog.value = true
                eventAnalytics.logRateMyAppDisplayed()
            }
        }
    }


    private fun handleRePrompt() {
        val promptingNeeded = System.currentTimeMillis() >= PreferencesManager.rateMyAppRePromptingDate

        if (promptingNeeded) {
            this.showRateMyAppDialog.value = true
            eventAnalytics.logRateMyAppDisplayed()
        }
    }


    ///// Dialog options

    fun onPositiveButtonClick(activity: Activity) {
        launchReviewFlow(activity)
        eventAnalytics.logRateMyAppSubmitted()

        if (!PreferencesManager.isAppReviewed) {
            PreferencesManager.isAppReviewed = true
            eventAnalytics.logRateMyAppSubmittedFirstTime()
        }

        // Example: a remote value of 30 sets the next prompt 30 × 24 × 60 × 60 × 1000 =
        // 2,592,000,000 ms from now.
        PreferencesManager.rateMyAppRePromptingDate = System.currentTimeMillis() +
                                                      (RemoteConfig.instance.getLong("android_time_between_ratings_after_yes") * 24) * 60 * 60 * 1000
    }


    fun onNegativeButtonClick() {
        eventAnalytics.logRateMyAppDenied()

        PreferencesManager.rateMyAppRePromptingDate = System.currentTimeMillis() +
                                                      (RemoteConfig.instance.getLong("android_time_between_ratings_after_no") * 24) * 60 * 60 * 1000
    }


    fun onDismissRequest() {
        // Dismissing only hides the dialog and stores no re-prompt date, so on the first-prompt
        // path it shows again on every later qualifying launch.
        showRateMyAppDialog.value = false
    }


    ///// Rating

    private fun launchReviewFlow(activity: Activity) {
        // fall back to the store page when the in-app review flow fails
        reviewManager.requestPrompt(activity) { result ->
            if (result.isFailure) {
                openAppStorePage(activity)
            }
        }
    }


    private fun openAppStorePage(context: Context) {
        val uri: Uri = Uri.parse("market://details?id=" + context.packageName)
        val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarketIntent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles the market: scheme.
            sendToastMessage(R.string.rate_my_app_google_play_not_installed)
        }
    }


    private fun sendToastMessage(@StringRes message: Int): Job {
        // Updates on the main dispatcher, keeping the message visible for three seconds before
        // clearing it.
        return CoroutineScope(Dispatchers.Main).launch {
            toastMessage.value = message
            delay(3000)
            toastMessage.value = null
        }
    }


    companion object {
        private const val RATE_MY_APP_LAUNCHES_TO_PROMPT = 5
        private const val RATE_MY_APP_DAYS_TO_PROMPT = 3
    }
}
