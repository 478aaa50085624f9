/*
 * Holds the visibility flag for the bug-report prompt and, on confirmation, opens an email
 * composer prefilled with the user ID, device and app version. requestPrompt raises the flag.
 * Cancelling or dismissing lowers it, while confirming lowers it only after the intent has
 * launched.
 */
package com.fendeza.evchargerlocator.ui.bugreport

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.usecases.user.GetUserUseCase

class BugReportViewModel(
    private val getUserUseCase: GetUserUseCase = GetUserUseCase()
) {
    val showBugReportDialog = MutableLiveData(false)

    fun requestPrompt() {
        this.showBugReportDialog.value = true
    }

    fun onNegativeAction() {
        showBugReportDialog.value = false
    }

    fun onPositiveAction(
        context: Context,
        navigate: (Intent) -> Unit = { context.startActivity(it) }
    ) {
        try {
            navigate(createBugReportIntent(context))
        } catch (e: ActivityNotFoundException) {
            return
        }
        showBugReportDialog.value = false
    }

    fun onDismissAction() {
        showBugReportDialog.value = false
    }

    private fun createBugReportIntent(context: Context): Intent {
        val subject = "EV Charger App Feedback Android"
        val bugReportText = generateBugReportMessage(context)

        return Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI limits the choice to email apps; recipient, subject
            // and body come from the extras.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // The HTML text is turned into styled text, so each <br> becomes a line break in the
            // body.
            putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bugReportText, Html.FROM_HTML_MODE_LEGACY))
        }
    }

    private fun generateBugReportMessage(context: Context): String {
        val versionInfo = context.getString(R.string.app_version, "12.137.0", 326021304)
        val emailMessage = context.getString(R.string.report_bug_email_message)
        // Fetched synchronously on the calling thread; a null user is reported as Not logged in.
        val user = getUserUseCase.fetchBlocking()

        // trimIndent strips the leading whitespace that all lines of the raw string share.
        return """
            UserID: ${user?.id ?: "Not logged in"} <br>
            Device: Android <br>
            App Version: $versionInfo <br>
            <br><br>
            $emailMessage:
            <br>
        """.trimIndent()
    }
}
