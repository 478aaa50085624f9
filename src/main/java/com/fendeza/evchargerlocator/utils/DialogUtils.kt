/*
 * Builds and shows the app's dialogs through two file-level fragment references: showDialog and
 * showPhotoDialog wrap a BaseDialog or PhotoDialog model in a fragment, keep it in a lateinit
 * field and show it, and the matching dismiss functions close whatever fragment that field holds.
 * The login, session and support helpers only fill a BaseDialog with resource strings and handlers
 * before passing it to showDialog. The support dialog's body comes from getPassportSupport, which
 * turns annotated resource text into three coloured, bold links that each log an analytics event
 * and close the dialog.
 */
package com.fendeza.evchargerlocator.utils

import android.content.Context
import android.graphics.Typeface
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
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.view.BaseDialogFragment
import com.fendeza.evchargerlocator.view.PhotoDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valredex.foundation.models.BaseDialog
import com.valredex.foundation.models.PhotoDialog
import com.valredex.foundation.models.Session
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.utils.callPhoneNumber
import com.valredex.foundation.utils.sendEmail
import android.text.Annotation
import timber.log.Timber

/**
 * Holds only the latest fragment from showDialog, so a second call replaces the reference and
 * dismissDialog then closes only the newer one. Reading it before the first showDialog throws
 * UninitializedPropertyAccessException.
 */
private lateinit var dialogFragment: BaseDialogFragment
private lateinit var photoDialogFragment: PhotoDialogFragment

fun showDialog(dialog: BaseDialog, manager: FragmentManager) {
    dialogFragment = BaseDialogFragment.newInstance(dialog)
    dialogFragment.show(manager, "dialog")
}

fun dismissDialog() {
    Timber.d("Dialog Close Event is triggered! ---------> [ Jo Vale ] <---------")
    // Requires a prior showDialog. dismiss() commits normally, so unlike dismissPhotoDialog it
    // throws IllegalStateException if called after the host has saved its state.
    dialogFragment.dismiss()
}

fun showPhotoDialog(dialog: PhotoDialog, manager: FragmentManager) {
    photoDialogFragment = PhotoDialogFragment.newInstance(dialog)
    photoDialogFragment.show(manager, "photoDialog")
}

fun dismissPhotoDialog() {
    Timber.d("Photo Dialog Close Event is triggered! ---------> [ Jo Vale ] <---------")
    // dismissAllowingStateLoss lets this run even after the host has saved its instance state, at
    // the cost of the dismissal possibly being lost on restore.
    photoDialogFragment.dismissAllowingStateLoss()
}

fun showDialogLoginRequired(context: Context, activity: FragmentActivity, clickEvent: () -> Unit) {
    val loginRequired = context.getString(R.string.login_required_short)
    val loginRequiredMessage = context.getString(R.string.login_required_long)
    val loginOnLoginPageButton = context.getString(R.string.login_password_btn_login)

    // The positive button runs the caller's clickEvent without calling dismissDialog, while the
    // negative one closes the shared dialog.
    val dialog = BaseDialog(
        title = loginRequired,
        content = loginRequiredMessage,
        buttonPositiveTitle = loginOnLoginPageButton,
        onClickPositive = { clickEvent.invoke() },
        onClickNegative = { dismissDialog() },
    )
    showDialog(dialog, activity.supportFragmentManager)
}

fun showDialogSessionStatus(context: Context, activity: FragmentActivity, session: Session) {

    // A null status gives a null title; otherwise the first letter is upper-cased, e.g. "charging"
    // becomes "Charging".
    val title = session.status?.capitalize()
    val message = session.description

    val okayBtn = context.getString(R.string.ok)
    val dialog = BaseDialog(
        title = title,
        content = message,
        buttonPositiveTitle = okayBtn,
        onClickPositive = { dismissDialog() }
    )
    showDialog(dialog, activity.supportFragmentManager)

}

fun showDialogPassportSupport(context: Context, activity: FragmentActivity, page: String) {

    val passportSupportTitle = context.getString(R.string.passport_support_title)

    // No positive button is set and the body is the clickable text from getPassportSupport.
    // Closing reports option "cancel" without the page, whereas each link handler also sends the
    // page.
    val dialog = BaseDialog(
        title = passportSupportTitle,
        clickableContent = getPassportSupport(context, page),
        onClickNegative = { dismissDialog() },
        onClickClose = {
            Log.d("jordan", "$page : Logging close event");
            FirebaseAnalytics.getInstance(context).logEvent("passport_help", bundleOf("option" to "cancel"))
        }
    )

    showDialog(dialog, activity.supportFragmentManager)
}

// Binds the chat, email and phone click handlers, in that order, to the annotated parts of the support text
private fun getPassportSupport (context: Context, page: String): SpannableString {
    val supportSubject = context.getString(R.string.passport_support_subject)
    val supportMessage = context.getString(R.string.passport_support_message)
    val supportText =
        with(context.getText(R.string.passport_support_content) as SpannedString) {
            // Index i of this array picks handler i from the list below, so the annotations' order
            // decides which range opens chat, email or phone.
            val annotations = getSpans(0, length, Annotation::class.java)
            // SpannedString is immutable, so a SpannableString copy of the text and its existing
            // spans is made to receive the new spans.
            SpannableString(this).apply {
                annotations.asSequence().withIndex().forEach { (i, _) ->
                    val click = listOf(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                Timber.d("URL [ Chat ] is clicked ---------> [ Jo Vale ] <---------")
                                // The current user is fetched with a blocking call on the thread
                                // handling the click, then passed to the support chat.
                                UserSupport(context, UserManager().getCurrentUserBlocking()).show()
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent(
                                        "passport_help",
                                        bundleOf("page" to page, "option" to "chat")
                                    )
                                // Each link handler logs its option together with the page and
                                // then closes the shared dialog through dismissDialog.
                                dismissDialog()
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Overriding without calling super drops ClickableSpan's default
                                // link colour and underline; the colour comes from the
                                // ForegroundColorSpan set below.
                                ds.isUnderlineText = false
                            }
                        },
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                Timber.d("URL [ Email ] is clicked ---------> [ Jo Vale ] <---------")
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
                                Timber.d("URL [ Phone ] is clicked ---------> [ Jo Vale ] <---------")
                                callPhoneNumber(context, "15550100000")
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent(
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
                    // The click span covers the annotation's exact bounds, and EXCLUSIVE_EXCLUSIVE
                    // keeps it from growing onto text inserted at either edge.
                    setSpan(
                        click[i],
                        getSpanStart(annotations[i]),
                        getSpanEnd(annotations[i]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Colour and bold cover the same range as the click span, so each link stands
                    // out without an underline.
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                com.fendeza.evchargerlocator.R.color.textColorButtonSecondary
                            )
                        ),
                        getSpanStart(annotations[i]),
                        getSpanEnd(annotations[i]),
                        0
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        getSpanStart(annotations[i]),
                        getSpanEnd(annotations[i]),
                        0
                    )
                }
            }
        }
    return supportText
}
