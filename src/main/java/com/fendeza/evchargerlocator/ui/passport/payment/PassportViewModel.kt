/*
 * Loads the signed-in user's passport balance and transaction history and exposes them as
 * LiveData. Each load reads the session token, runs its use case on the IO dispatcher, then sets
 * the result on the main thread. Balance failures are logged and shown as a toast resource id,
 * while transaction results of either kind are posted as a Result.
 */
package com.fendeza.evchargerlocator.ui.passport.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.models.Balance
import com.valredex.foundation.models.Transaction
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.passport.GetTransactionsUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PassportViewModel(
    private val eventAnalytics: EventAnalytics? = null,
    private val getBalanceUseCase: GetBalanceUseCase = GetBalanceUseCase(),
    private val getTransactionsUseCase: GetTransactionsUseCase = GetTransactionsUseCase(),
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase()
) : ViewModel() {

    /**
     * SupervisorJob keeps one failed load from cancelling the other. Main lets LiveData be set
     * through value instead of postValue. The scope is cancelled in onCleared.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _balance = MutableLiveData<Balance>()
    val balance: MutableLiveData<Balance> get() = _balance

    private val _transactions = MutableLiveData<Result<List<Transaction>>>()
    val transactions: LiveData<Result<List<Transaction>>> get() = _transactions

    /**
     * Holds a string resource id, not text, so the view resolves it.
     */
    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int> get() = _toastMessage

    /**
     * Returns the Job so callers can wait on or cancel the load. A null token skips the network
     * call and takes the error path.
     */
    fun getUserBalance(): Job = scope.launch {
        val token = getSessionTokenUseCase.fetch()
        if (token == null) {
            onBalanceFetchError(Exception("Login Required"))
            return@launch
        }
        withContext(Dispatchers.IO) { getBalanceUseCase.fetch(token) }.let {
            if (it.isSuccess) {
                val msg = it.getOrThrow()
                _balance.value = msg
                eventAnalytics?.logPassportBalancePageBalanceFetched()
            }
            // This is non-null only on failure, so it never runs together with the success branch.
            // The original error becomes the cause of the new Exception.
            it.exceptionOrNull()?.let { msg -> onBalanceFetchError(Exception(msg)) }
        }
    }

    private fun onBalanceFetchError(exception: Exception) {
        eventAnalytics?.logPassportBalancePageBalanceFetchException(exception)
        _toastMessage.value = R.string.error_check_connection_and_try_again
    }

    fun onAddFundsClicked() {
        eventAnalytics?.logPassportBalancePageAddFundsClicked()
        eventAnalytics?.logAddFundsStart()
    }

    /**
     * Unlike the balance load, a failure is posted to the LiveData as Result.failure instead of a
     * toast.
     */
    fun getUserTransactions(): Job = scope.launch {
        val token = getSessionTokenUseCase.fetch()
        if (token == null) {
            _transactions.value = Result.failure(Exception("Login Required"))
            return@launch
        }
        _transactions.value = withContext(Dispatchers.IO) { getTransactionsUseCase.fetch(token) }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
