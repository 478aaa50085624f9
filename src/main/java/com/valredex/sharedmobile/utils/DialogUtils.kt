/*
 * Shows and dismisses dialog fragments through two file-level references, so each dismiss call
 * acts on the fragment from the latest matching show call. Helper builders assemble BaseDialog
 * models for login prompts, session status and passport support, then route them through
 * showDialog. The support dialog's body is a styled string whose annotated ranges become chat,
 * email and phone links; each link logs an analytics event and closes the dialog.
 */
package com.valredex.sharedmobile.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.PhotoDialog
import com.valredex.foundation.models.Session
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.utils.callPhoneNumber
import com.valredex.foundation.utils.sendEmail
import com.valredex.sharedmobile.R
import com.valredex.sharedmobile.components.BaseDialogFragment
import com.valredex.sharedmobile.views.PhotoDialogFragment
import timber.log.Timber

/**
 * Holds only the latest dialog shown; a second showDialog overwrites it, leaving the earlier
 * fragment without a reference here.
 */
private lateinit var dialogFragment: BaseDialogFragment
private lateinit var photoDialogFragment: PhotoDialogFragment

fun showDialog(dialog: BaseDialog, manager: FragmentManager) {
    dialogFragment = BaseDialogFragment.newInstance(dialog)
    dialogFragment.show(manager, "dialog")
}

/**
 * Reads the lateinit reference, so calling this before any showDialog throws
 * UninitializedPropertyAccessException.
 */
fun dismissDialog() {
    Timber.d("Dialog Close Event is triggered! ---------> [ Kai Moreno ] <---------")
    dialogFragment.dismiss()
}

fun showPhotoDialog(dialog: PhotoDialog, manager: FragmentManager) {
    photoDialogFragment = PhotoDialogFragment.newInstance(dialog)
    photoDialogFragment.show(manager, "photoDialog")
}

/**
 * Has the same precondition as dismissDialog, applied to showPhotoDialog.
 */
fun dismissPhotoDialog() {
    Timber.d("Photo Dialog Close Event is triggered! ---------> [ Kai Moreno ] <---------")
    photoDialogFragment.dismiss()
}

/**
 * The positive button runs the caller's action without dismissing; only the close control
 * dismisses.
 */
fun showDialogLoginRequired(context: Context, activity: FragmentActivity, clickEvent: () -> Unit) {
    val dialog = BaseDialog(
        title = context.getString(R.string.login_required_short),
        content = context.getString(R.string.login_required_long),
        buttonPositiveTitle = context.getString(R.string.login_password_btn_login),
        onClickPositive = { clickEvent() },
        onClickClose = { dismissDialog() })
    showDialog(dialog, activity.supportFragmentManager)
}

/**
 * The title is the status with its first letter upper-cased, so "expired" becomes "Expired", or
 * null when status is null; the positive button only dismisses.
 */
fun showDialogSessionStatus(context: Context, activity: FragmentActivity, session: Session) {
    val dialog = BaseDialog(
        title = session.status?.capitalize(),
        content = session.description,
        buttonPositiveTitle = context.getString(R.string.ok),
        onClickPositive = { dismissDialog() })
    showDialog(dialog, activity.supportFragmentManager)
}

/**
 * Close only dismisses, while the negative action logs a passport_help event with option cancel
 * but no page; link taps inside the content log the page too.
 */
fun showDialogPassportSupport(context: Context, activity: FragmentActivity, page: String) {
    val dialog = BaseDialog(
        title = context.getString(R.string.passport_support_title),
        clickableContent = getPassportSupport(context, page),
        onClickClose = { dismissDialog() },
        onClickNegative = {
            Log.d("casey", "$page : Logging close event")
            FirebaseAnalytics.getInstance(context).logEvent(
                "passport_help",
                bundleOf("option" to "cancel")
            )
        }
    )
    showDialog(dialog, activity.supportFragmentManager)
}

/**
 * Copies the annotated content string and, for each annotation range, attaches a click handler, a
 * secondary-button color and a bold style, returning the result as the dialog's clickable content.
 */
private fun getPassportSupport(context: Context, page: String): SpannableString {
    val supportSubject = context.getString(R.string.passport_support_subject)
    val supportMessage = context.getString(R.string.passport_support_message)

    val textResource = context.getText(R.string.passport_support_content)
    val spannable = SpannableString(textResource)

    // Annotations in the content string map, in order, to the chat, email and phone links
    val annotations = (textResource as SpannedString).getSpans(0, textResource.length, Annotation::class.java)
    // Each pass builds the three handlers and applies the one matching the annotation's position,
    // so the content may hold at most three annotations.
    annotations.forEachIndexed { index, annotation ->
        val linkSpan = arrayOf(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Timber.d("URL [ Chat ] is clicked ---------> [ Kai Moreno ] <---------")
                    // Opens the support chat for the current user, then logs and closes like the
                    // other two links.
                    UserSupport(context, UserManager().currentUser).show()
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "passport_help",
                        bundleOf("page" to page, "option" to "chat")
                    )
                    dismissDialog()
                }

                // Does not call the default styling, so neither underline nor link color is drawn;
                // the color and bold spans below supply the look.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Timber.d("URL [ Email ] is clicked ---------> [ Kai Moreno ] <---------")
                    sendEmail(context, supportSubject, supportMessage)
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "passport_help",
                        bundleOf("page" to page, "option" to "email")
                    )
                    dismissDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Timber.d("URL [ Phone ] is clicked ---------> [ Kai Moreno ] <---------")
                    // Dials a fixed support number.
                    callPhoneNumber(context, "18005550100")
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "passport_help",
                        bundleOf("page" to page, "option" to "phone")
                    )
                    dismissDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
        )

        // Offsets come from textResource, which lines up character for character with the copy in
        // spannable; exclusive-exclusive means text inserted at either edge is not linked.
        spannable.setSpan(linkSpan[index], textResource.getSpanStart(annotations[index]), textResource.getSpanEnd(annotations[index]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Color and bold cover the same range as the click span, so each link reads as bold text
        // in the secondary button color.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorButtonSecondary)), textResource.getSpanStart(annotations[index]), textResource.getSpanEnd(annotations[index]), 0)
        spannable.setSpan(StyleSpan(Typeface.BOLD), textResource.getSpanStart(annotations[index]), textResource.getSpanEnd(annotations[index]), 0)
    }
    // With no annotations the loop never runs, and a plain copy of the content with no links is
    // returned.
    return spannable
}
