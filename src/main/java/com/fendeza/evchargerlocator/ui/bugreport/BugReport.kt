/*
 * Wraps BugReportViewModel in a Compose dialog asking whether to continue with a bug report.
 * initialize must run before inflate, because inflate reads both lateinit fields. Initialize also
 * requests the prompt right away, so the dialog shows on the first composition. The dialog's
 * buttons and dismissal all go to the view model, whose flag controls whether the dialog is drawn.
 */
package com.fendeza.evchargerlocator.ui.bugreport

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.compose.components.ChargeHubDialog
import com.fendeza.evchargerlocator.compose.components.ChargeHubTheme

class BugReport {
    private lateinit var bugReportViewModel: BugReportViewModel
    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context
        bugReportViewModel = BugReportViewModel()
        bugReportViewModel.requestPrompt()
    }

    @Composable
    fun inflate() {
        ChargeHubTheme {
            // Reads false until the LiveData delivers a value, and recomposes whenever
            // showBugReportDialog changes.
            val showBugReportPrompt by bugReportViewModel.showBugReportDialog.observeAsState(false)

            if (showBugReportPrompt) {
                ChargeHubDialog(
                    title = stringResource(R.string.report_bug_caution),
                    message = stringResource(R.string.report_bug_caution_message),
                    positiveButtonText = stringResource(R.string.continue_button),
                    negativeButtonText = stringResource(R.string.cancel),
                    onPositiveButtonClick = { bugReportViewModel.onPositiveAction(context) },
                    onNegativeButtonClick = { bugReportViewModel.onNegativeAction() },
                    onDismissRequest = { bugReportViewModel.onDismissAction() },
                    iconResId = R.drawable.ic_exclamation_triangle,
                )
            }
        }
    }
}
