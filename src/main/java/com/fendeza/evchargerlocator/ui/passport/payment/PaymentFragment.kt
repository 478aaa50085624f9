/*
 * Shows a passport card with the user's ID, wallet balance, currency and membership text, and
 * sends taps to an add-funds screen or a support page. Arguments from newInstance are read in
 * onCreate. onViewCreated builds the view model and starts a main-thread coroutine that fills the
 * card, and onResume refreshes the balance again. Passport status decides between observing
 * PassportCardViewModel's LiveData and showing a zero balance. The coroutine is kept in setupJob
 * and cancelled in onDestroyView before the binding is cleared.
 */
package com.fendeza.evchargerlocator.ui.passport.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.CardPaymentBinding
import com.fendeza.evchargerlocator.ui.passport.PassportCardViewModel
import com.fendeza.evchargerlocator.ui.payment.AddFundsActivity
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.usecases.UserSupport
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentFragment : BaseFragment() {
    private var _binding: CardPaymentBinding? = null
    /**
     * Nullable getter, so view calls made after onDestroyView do nothing instead of throwing.
     */
    private val binding get() = _binding
    private lateinit var viewModel: PassportCardViewModel
    private val getUserUseCase = GetUserUseCase()
    private val isPassportUserUseCase = IsPassportUserUseCase()
    private var setupJob: Job? = null

    companion object {
        private const val ARG_CONTAINER_VIEW_ID = "containerViewId"
        private const val ARG_CLASS_NAME = "tagPayment"

        /**
         * These live in the companion object, so they are shared by every PaymentFragment
         * instance, and the latest onCreate that has arguments overwrites them.
         */
        private var containerViewId: Int = 0
        private var className: String = ""

        @JvmStatic
        fun newInstance(containerViewId: Int, className: String) =
            PaymentFragment().apply {
                val args = Bundle()
                args.putInt(ARG_CONTAINER_VIEW_ID, containerViewId)
                args.putString(ARG_CLASS_NAME, className)
                arguments = args
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            containerViewId = it.getInt(ARG_CONTAINER_VIEW_ID)
            // Calling toString on a missing string yields the text "null", not a null value.
            className = it.getString(ARG_CLASS_NAME).toString()
        }
    }


    /**
     * onResume follows onViewCreated, so on first display the balance can be loaded both here and
     * from setupViews. resolveBlocking is the blocking form and runs on the main thread.
     */
    override fun onResume() {
        super.onResume()
        if (isPassportUserUseCase.resolveBlocking()) {
            loadUserBalanceAndSubscription()
        } else {
            setNullAccountBalance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CardPaymentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cancelled before the binding is dropped, so the setup coroutine stops before its views
        // go away.
        setupJob?.cancel()
        setupJob = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupJob = setupViews()
    }

    private fun initViewModel() {
        val analytics = EventAnalytics(requireContext(), PaymentFragment::class.java, "Profile Passport Card")
        viewModel = PassportCardViewModel(analytics)
    }

    /**
     * Launches in a fresh main-thread scope that no lifecycle owns. The returned Job is the only
     * handle for stopping it.
     */
    private fun setupViews() = CoroutineScope(Dispatchers.Main).launch {
        if (isPassportUserUseCase.resolve()) {
            loadUserBalanceAndSubscription()
        } else {
            setNullAccountBalance()
        }

        val user = getUserUseCase.fetch()


        // With no user this gives "ID#---".
        val passportId = user?.id ?: "---"
        "ID#$passportId".also { binding?.passportIdTextview?.text = it }

        binding?.linearLayoutCardPaymentReminder?.hide()
        binding?.constraintLayoutCardPaymentBalance?.show()

        binding?.cardViewCardPayment?.setOnClickListener { navigateToAddFunds() }
        binding?.addFundsButton?.setOnClickListener { navigateToAddFunds() }

        binding?.passportHelpBtn?.setOnClickListener {
            showFAQPage()
            viewModel.onClickPassportCardHelp()
        }
    }

    /**
     * Fetches the user again on each tap before building UserSupport. The launched job is not
     * kept.
     */
    private fun showFAQPage() = CoroutineScope(Dispatchers.Main).launch {
        val context = requireContext()
        val user = getUserUseCase.fetch()
        val userSupport = UserSupport(context, user)
        userSupport.show()
    }

    private fun navigateToAddFunds() {
        // Opens the add-funds activity first, then records the tap through the view model.
        this.startActivity(AddFundsActivity.generateIntent(requireContext()))
        viewModel.onClickPassportCard()
    }

    private fun loadUserBalanceAndSubscription() {
        // Clears earlier observers, so repeated calls from onResume and setupViews don't stack
        // duplicates that would each write preferences and show toasts.
        viewModel.balance.removeObservers(viewLifecycleOwner)
        viewModel.currency.removeObservers(viewLifecycleOwner)
        viewModel.subscription.removeObservers(viewLifecycleOwner)
        viewModel.errorOccured.removeObservers(viewLifecycleOwner)
        // Stores the undivided balance in preferences but divides it by 100 for display, e.g. 2500
        // is saved as 2500 and shown as 25.
        viewModel.balance.observe(viewLifecycleOwner) {
            PreferencesManager.setWalletBalance(it.toInt())
            binding?.progressBarCardPayment?.hide()
            binding?.textViewCardPaymentBalance?.text =
                getString(R.string.amount_dollars, it / 100)
        }
        viewModel.currency.observe(viewLifecycleOwner) {
            binding?.textViewCardPaymentCurrency?.text =
                getString(R.string.passport_balance_currency_value, it)
        }
        viewModel.getBalance()

        // Blanked first, so the membership text stays empty until the subscription emits.
        binding?.textViewMembership?.text = ""
        viewModel.subscription.observe(viewLifecycleOwner) {
            binding?.textViewMembership?.text = it
        }
        viewModel.getSubscription()

        // A toast is shown only when the flag is true. False emissions leave the screen unchanged.
        viewModel.errorOccured.observe(viewLifecycleOwner) { errorOccurred ->
            if (errorOccurred) {
                Toast.makeText(
                    requireContext(),
                    R.string.error_check_connection_and_try_again,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Non-passport users get no fetch. The card shows zero with an empty currency, and the spinner
     * is hidden because nothing is loading.
     */
    private fun setNullAccountBalance() {
        binding?.textViewCardPaymentBalance?.text =
            getString(R.string.amount_dollars, 0f)
        binding?.textViewCardPaymentCurrency?.text =
            getString(R.string.passport_balance_currency_value, "")
        binding?.progressBarCardPayment?.hide()
    }
}
