/*
 * Shows a Passport account's balance and transaction timeline. When the view is created, the
 * fragment asks IsPassportUserUseCase whether the user has Passport. If so, it requests the
 * balance from PassportViewModel; if not, it shows a zero balance and an empty list. Each balance
 * emission updates the balance text, requests the transactions and wires the add-funds buttons, so
 * the transaction list only loads after a balance arrives. Transaction results fill a RecyclerView
 * or show an empty label, while failures and view-model messages hide the spinner and show a
 * toast.
 */
package com.fendeza.evchargerlocator.ui.passport.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.FragmentTransactionListBinding
import com.fendeza.evchargerlocator.ui.passport.payment.PassportViewModel
import com.fendeza.evchargerlocator.ui.passport.payment.PassportViewModelFactory
import com.fendeza.evchargerlocator.ui.payment.AddFundsActivity
import com.fendeza.evchargerlocator.utils.showDialogPassportSupport
import com.fendeza.evchargerlocator.view.BaseFragment
import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.Transaction
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.toTransactionTimelines
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransactionListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, and every use goes through safe calls, so code that runs without a
     * view skips its UI updates instead of throwing.
     */
    private var binding: FragmentTransactionListBinding? = null

    /**
     * The view-model factory lambda reads this when mPassportViewModel is first accessed, so the
     * view model must not be touched before onCreateView assigns it.
     */
    private lateinit var eventAnalytics: EventAnalytics

    private val mPassportViewModel: PassportViewModel by viewModels {
        PassportViewModelFactory(eventAnalytics)
    }

    private val isPassportUserUseCase = IsPassportUserUseCase()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTransactionListBinding.inflate(inflater, container, false)

        // This must run before onViewCreated, whose observers are the first to access
        // mPassportViewModel and so build it with this analytics instance.
        eventAnalytics = EventAnalytics(requireContext(), javaClass, "Passport Entry Page")
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupObservers()
        // The spinner stays visible until a transactions result, a toast message or the
        // non-Passport path hides it.
        binding?.pgbTransactionList?.show()
        setupAccountBalance()
    }

    // Tied to the view: the nav graph's start copy of this page, replaced at once, must not touch it.
    private fun setupAccountBalance() = viewLifecycleOwner.lifecycleScope.launch {
        if (isPassportUserUseCase.resolve()) {
            mPassportViewModel.getUserBalance()
        } else {
            setNullAccountBalance()
        }
    }

    private fun setupToolbar() {
        binding?.imvTransactionListBack?.setOnClickListener {
            requireActivity().finish()
            requireActivity().overridePendingTransition(0, 0)
        }

        binding?.txvTransactionListHelp?.setOnClickListener {
            showDialogPassportSupport(
                requireContext(),
                requireActivity(),
                "balance_page"
            )
        }
    }

    private fun setupObservers() {
        // Each balance emission requests the transactions again and reassigns the button
        // listeners, so the two balance fetches in onResume also trigger two transaction fetches.
        mPassportViewModel.balance.observe(viewLifecycleOwner) { balance ->
            setBalanceView(balance)
            mPassportViewModel.getUserTransactions()
            setupNavigation()
        }
        mPassportViewModel.transactions.observe(viewLifecycleOwner) { result ->
            result.onSuccess { setTransactionsView(it) }

            // On failure the spinner is hidden and the list that is already shown stays as it was.
            if (result.isFailure) {
                binding?.pgbTransactionList?.hide()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_check_connection_and_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        mPassportViewModel.toastMessage.observe(viewLifecycleOwner) {
            binding?.pgbTransactionList?.hide()
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToAddFunds() {
        // The view model is told about the click before AddFundsActivity is started.
        mPassportViewModel.onAddFundsClicked()
        startActivity(AddFundsActivity.generateIntent(requireContext()))
    }

    private fun setNullAccountBalance() {
        // Buttons are wired here because the balance observer, which normally calls
        // setupNavigation, never fires on this path.
        binding?.txvTransactionListBalance?.text = getString(R.string.amount_dollars, 0.0)
        setTransactionsView(emptyList())
        setupNavigation()
    }

    private fun setupNavigation() {
        binding?.btnTransactionListAddFunds?.setOnClickListener {
            navigateToAddFunds()
        }

        binding?.btnAddFunds?.setOnClickListener {
            navigateToAddFunds()
        }
    }

    private fun setBalanceView(balance: Balance) {
        binding?.txvTransactionListBalance?.text =
            getString(R.string.amount_dollars, balance.balance / 100)
        balance.currency?.let {
            binding?.txvTransactionListCurrency?.text =
                if (it.lowercase(Locale.ROOT) == "cad") {
                    getString(R.string.canadian_dollars)
                } else {
                    getString(R.string.american_dollars)
                }
        }
    }

    private fun setTransactionsView(transactions: List<Transaction>) {
        binding?.pgbTransactionList?.hide()
        if (transactions.isNotEmpty()) {
            binding?.txvTransactionListEmpty?.hide()
            binding?.rlvTransactions?.apply {
                // Each call builds a fresh layout manager and adapter, which replaces the previous
                // list instead of appending to it.
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = TimelineRecyclerAdapter(transactions.toTransactionTimelines())
            }
        } else {
            // An empty result only shows the label and leaves any earlier adapter attached to the
            // RecyclerView.
            binding?.txvTransactionListEmpty?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The coroutine is scoped to the view, so it is cancelled if the view is destroyed during
        // the delay.
        viewLifecycleOwner.lifecycleScope.launch {
            if (isPassportUserUseCase.resolve()) {
                mPassportViewModel.getUserBalance()
                // Fetch the balance once more a second later
                delay(1000L)
                mPassportViewModel.getUserBalance()
            }
        }
    }
}
