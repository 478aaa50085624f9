/*
 * Lets the user pick CAD or USD and then creates a passport account in that currency. onCreateView
 * preselects a currency from the metric preference and wires the listeners. The confirm button
 * loads the profile on an IO thread; if first and last name are both present it goes straight to
 * account creation, otherwise it hands that same step to SetNameDialog. createPassportAccountOnly
 * runs the create call through Coroutines.ioThenMain behind a progress dialog and closes this
 * dialog only on success. Every dismissal runs the constructor callback.
 */
package com.fendeza.evchargerlocator.ui.passport.plug

import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.SelectCurrencyDialogBinding
import com.fendeza.evchargerlocator.ui.passport.SetNameDialog
import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.GetProfileUseCase
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.passport.CreatePassportAccountUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectCurrencyDialog(
    private var onDismissCallback: () -> Unit = {}
) : DialogFragment() {

    private val getSessionTokenUseCase = GetSessionTokenUseCase()
    private lateinit var binding: SelectCurrencyDialogBinding
    private lateinit var eventAnalytics: EventAnalytics
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectCurrencyDialogBinding.inflate(layoutInflater)
        eventAnalytics = EventAnalytics(requireContext(), this::class.java, "Select Currency Popup")

        // Metric users start with CAD checked and others with USD, so exactly one option is
        // checked before the user touches anything.
        if (PreferencesManager.isMetric()) {
            binding.cadRadioButton.isChecked = true
        } else {
            binding.usdRadioButton.isChecked = true
        }

        setEventListeners()
        binding.desc.text = requireContext().getString(R.string.select_currency_popup_account_setup_desc)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether from the exit button or after a successful account
        // creation.
        onDismissCallback.invoke()
        super.onDismiss(dialog)
    }

    private fun setEventListeners() {
        binding.buttonExit.setOnClickListener {
            dismiss()
        }

        // The two buttons are kept mutually exclusive by hand: checking one unchecks the other, so
        // getSelectedCurrency sees a single choice.
        binding.cadRadioButton.setOnCheckedChangeListener { _, checked ->
            if (checked) binding.usdRadioButton.isChecked = false
        }

        binding.usdRadioButton.setOnCheckedChangeListener { _, checked ->
            if (checked) binding.cadRadioButton.isChecked = false
        }

        binding.buttonSelectPayment.setOnClickListener {
            eventAnalytics.logAddFundsSetCurrencyClicked()
            CoroutineScope(Dispatchers.Main).launch {
                binding.progressbarSelectCurrency.show()

                // With no current user or session token, the spinner is hidden and the dialog
                // stays open with nothing else done.
                val userPasswordToken = UserManager().getCurrentUser()?.sessionToken ?: run {
                    binding.progressbarSelectCurrency.hide()
                    return@launch
                }

                // A failed profile lookup is treated like a missing name
                val hasFullName = withContext(Dispatchers.IO) {
                    GetProfileUseCase().fetch(userPasswordToken)
                }.fold(
                    onSuccess = { profile -> !profile.firstName.isNullOrBlank() && !profile.lastName.isNullOrBlank() },
                    onFailure = { false }
                )

                // The fragment may have been detached while the IO call ran, and requireContext
                // below would throw in that case.
                if (!isAdded) return@launch

                binding.progressbarSelectCurrency.hide()

                val continueNavigationCallback: () -> Unit = {
                    createPassportAccountOnly()
                }

                if (hasFullName) {
                    continueNavigationCallback()
                } else {
                    // SetNameDialog receives the same continuation that is called directly when
                    // both names are present.
                    SetNameDialog(requireContext(), continueNavigationCallback).show()
                }
            }
        }
    }

    private fun createPassportAccountOnly() {
        val createPassportAccountUseCase = CreatePassportAccountUseCase()
        val isPassportUserUseCase = IsPassportUserUseCase()

        // This blocking progress dialog is separate from the in-layout progress bar, which is
        // already hidden at this point.
        val dialog = ProgressDialog(requireContext())
        dialog.setMessage(requireContext().getString(R.string.select_currency_popup_msg_setting_currency))
        dialog.show()

        Coroutines.ioThenMain({
            // The currency string is whatever getSelectedCurrency returns when this lambda runs.
            createPassportAccountUseCase.create(getSessionTokenUseCase.fetch() ?: "", getSelectedCurrency())
        }, { result ->
            if (!isAdded) return@ioThenMain
            // Only success closes both dialogs. An exception or a null result shows a toast and
            // closes only the progress dialog, so the user can retry.
            if (result?.isSuccess == true) {
                Analytics.setUserProperty("is_passport_user", isPassportUserUseCase.resolveBlocking().toString())
                eventAnalytics.logSessionStartPassportUser(isPassportUserUseCase.resolveBlocking())
                dialog.dismiss()
                dismiss()
            }

            if (result?.exceptionOrNull() != null) {
                Toast.makeText(requireContext(), requireContext().getString(R.string.error_check_connection_and_try_again), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }

            if (result == null) {
                Toast.makeText(requireContext(), requireContext().getString(R.string.error_check_connection_and_try_again), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
    }

    private fun getSelectedCurrency(): String {
        // Example: with CAD checked this returns "CAD"; in any other state it returns "USD".
        return if (binding.cadRadioButton.isChecked) "CAD" else "USD"
    }

    override fun onStart() {
        super.onStart()
        // The transparent background lets the layout's own shape show, and the window is stretched
        // to full width with height fitted to content. Both are set in onStart, once the dialog's
        // window exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
    }
}
