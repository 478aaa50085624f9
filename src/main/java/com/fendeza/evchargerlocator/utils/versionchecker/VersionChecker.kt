/*
 * Runs one version check and reacts to its result. VersionChecker builds a VersionCheckerViewModel
 * over a repository that reads remote config, attaches observers to its three LiveData and then
 * triggers fetch. The error and verified results go straight to the onMessageAcknowledged
 * callback. An isBlocking result opens a non-cancelable dialog whose update button opens the store
 * listing, and only the non-blocking dialog adds an OK button that also calls the callback.
 */
package com.fendeza.evchargerlocator.utils.versionchecker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.services.RemoteConfig
import com.valredex.foundation.services.RemoteConfigService
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.toast

class VersionChecker (
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onMessageAcknowledged: () -> Unit
) {
    /**
     * The cast to RemoteConfigService must hold here, or constructing VersionChecker throws
     * ClassCastException.
     */
    private val viewmodel = VersionCheckerViewModel(
        VersionCheckerRepository(RemoteConfig.getInstance() as RemoteConfigService),
        EventAnalytics(context, VersionChecker::class.java,"Version Checker"))

    /**
     * Observers are attached before fetch, which sets one LiveData synchronously. LiveData passes
     * that value on once lifecycleOwner is at least started, so calling start earlier only delays
     * delivery.
     */
    fun start() {
        setupObservers()
        viewmodel.fetch(context)
    }

    private fun setupObservers() {
        viewmodel.error.observe( lifecycleOwner ) {
            onMessageAcknowledged()
        }

        viewmodel.verified.observe( lifecycleOwner ) {
            onMessageAcknowledged()
        }

        // The value is true for a blacklisted or below-minimum version, and then the dialog gets
        // no OK button. For example, false here gives showDismissOption true.
        viewmodel.isBlocking.observe( lifecycleOwner ) {
            displayDialog(!it)
        }
    }

    private fun displayDialog(showDismissOption: Boolean){
        val builder = AlertDialog.Builder(context, R.style.AlertDialogRounded)
        builder.setView(generateDialogContent())
        // Back presses and outside taps cannot close the dialog, so it closes only through a
        // button.
        builder.setCancelable(false)

        if(showDismissOption){
            // The click dismisses the dialog, tells the caller to continue and then logs the
            // click.
            builder.setPositiveButton(R.string.ok){ dialog, _ ->
                onMessageAcknowledged()
                viewmodel.onPositiveButtonClick()
            }
        }
        // This button is added in both modes, but it never calls onMessageAcknowledged.
        builder.setNeutralButton(R.string.version_checker_btn_update){ dialog, _ ->
            openPlayStore()
            viewmodel.onNeutralButtonClick()
        }
        // The buttons exist only after show(), so all the styling below must follow this call.
        val dialog = builder.show()

        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setBackgroundResource(R.drawable.button_stroke_black)
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.foreground = getSelectableItemBackGroundDrawable()
        // These are raw pixels (64 horizontal, 8 vertical), not dp.
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setPadding(64, 8, 64, 8)
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isAllCaps = false

        dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setBackgroundResource(R.drawable.button_stroke_black)
        dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.foreground = getSelectableItemBackGroundDrawable()
        dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.setPadding(64, 8, 64, 8)
        dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)?.isAllCaps = false



        // Only in the blocking dialog is the bar that holds the first non-null button centred,
        // with its child at index 1 hidden.
        if(!showDismissOption){
            val button = dialog?.getButton(DialogInterface.BUTTON_POSITIVE) ?:
            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE) ?:
            dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)

            val parent = button?.parent as? LinearLayout
            parent?.apply {
                gravity = Gravity.CENTER_HORIZONTAL
                getChildAt(1)?.visibility = View.GONE // hide extra space clicks
            }
        }
    }

    /**
     * Builds a new body on each call: an icon, a bold 24sp title and a 16sp description, stacked
     * inside a vertical layout with 32 px padding.
     */
    private fun generateDialogContent(): View{
        // Create an ImageView and set its drawable
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.circle_arrow_down_solid)
        }

        // Create a TextView and set its text, text size, and text color
        val textView = TextView(context).apply {
            setText(R.string.version_checker_title)
            setTextColor(Color.BLACK)
            textSize = 24f
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setPadding(0, 16, 0, 0)
        }

        // Create a description TextView and set its text, text size, and text color
        val descriptionView = TextView(context).apply {
            setText(R.string.version_checker_desc)
            setTextColor(Color.BLACK)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(0, 8, 0, 0)
        }

        // Create a LinearLayout to hold the ImageView and TextViews
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(imageView)
            addView(textView)
            addView(descriptionView)
        }

        return layout
    }

    private fun openPlayStore(){
        // Drops a trailing .dev, so com.fendeza.evchargerlocator.dev becomes
        // com.fendeza.evchargerlocator. Other package names pass through unchanged.
        val packageName = context.packageName.removeSuffix(".dev")
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The market scheme needs a store app. Without one, a toast is shown instead.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.toast(R.string.rate_my_app_google_play_not_installed)
        }
    }

    /**
     * Resolves the theme attribute to its resource id and loads it, once per button, so each
     * button gets its own Drawable object.
     */
    private fun getSelectableItemBackGroundDrawable(): Drawable? {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true)
        return ContextCompat.getDrawable(context, typedValue.resourceId)
    }
}
