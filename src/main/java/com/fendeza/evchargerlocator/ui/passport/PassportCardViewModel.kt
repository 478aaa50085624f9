/*
 * Loads a passport user's balance, currency and subscription name into LiveData for a card view,
 * and logs card clicks to analytics. getBalance and getSubscription each launch on a main-thread
 * scope, check for a session token and passport membership, fetch on the IO dispatcher, then
 * publish results on Main. Without a token, or for a non-passport user, they publish 0.0 and empty
 * strings instead of fetching. Both write errorOccured, so the one that finishes last sets its
 * final value.
 */
package com.fendeza.evchargerlocator.ui.passport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.usecases.passport.GetBalanceUseCase
import com.valredex.foundation.usecases.passport.GetPassportMembershipUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import com.valredex.foundation.utils.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PassportCardViewModel(
    private val eventAnalytics: EventAnalytics? = null,
    private val getBalanceUseCase: GetBalanceUseCase = GetBalanceUseCase(),
    private val getPassportMembershipUseCase: GetPassportMembershipUseCase = GetPassportMembershipUseCase(),
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase(),
    private val isPassportUserUseCase: IsPassportUserUseCase = IsPassportUserUseCase()
) : ViewModel() {

    /**
     * SupervisorJob keeps a failure in one launched fetch from cancelling the other, and Main lets
     * LiveData.value be assigned directly, which must happen on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _balance = MutableLiveData<Double>()
    val balance: LiveData<Double>
        get() = _balance

    private val _currency = MutableLiveData<String>()
    val currency: LiveData<String>
        get() = _currency

    private val _subscription = MutableLiveData<String>()
    val subscription: LiveData<String>
        get() = _subscription

    private val _errorOccured = MutableLiveData<Boolean>()
    val errorOccured: LiveData<Boolean>
        get() = _errorOccured

    override fun onCleared() {
        super.onCleared()

        // Cancels any fetch still running, so no LiveData is written after the ViewModel is
        // cleared.
        scope.cancel()
    }

    /**
     * Returns the launched Job so callers can join or cancel this one fetch.
     */
    fun getBalance(): Job = scope.launch {
        val sessionToken = getSessionTokenUseCase.fetch()
        if (sessionToken == null) {
            _balance.value = 0.0
            _currency.value = ""
        } else if (!isPassportUserUseCase.resolve()) {
            _balance.value = 0.0
            _currency.value = ""
        } else {
            withContext(Dispatchers.IO) {
                // The token is fetched again here rather than reusing sessionToken, and orEmpty
                // passes an empty string if that second fetch returns null.
                getBalanceUseCase.fetch(getSessionTokenUseCase.fetch().orEmpty())
            }
                .onSuccess {
                    _balance.value = it.balance
                    _currency.value = it.currency

                    eventAnalytics?.logPassportCardBalanceFetched()
                }
                .onFailure {
                    // The Throwable is wrapped in a new Exception to match onBalanceFetchError's
                    // parameter type.
                    onBalanceFetchError(java.lang.Exception(it))
                }
        }
    }

    private fun onBalanceFetchError(exception: Exception) {
        // Only ever set to true here; a later successful getSubscription can reset it to false.
        _errorOccured.value = true
        eventAnalytics?.logPassportCardBalanceFetchException(exception)
    }

    fun onClickPassportCard() {
        // One click logs two events, the card click and the start of adding funds.
        eventAnalytics?.logPassportCardClicked()
        eventAnalytics?.logAddFundsStart()
    }

    fun onClickPassportCardHelp() {
        eventAnalytics?.logPassportCardHelpClicked()
    }

    fun getSubscription(): Job = scope.launch {
        val sessionToken = getSessionTokenUseCase.fetch()
        if (sessionToken == null) {
            _subscription.value = ""
        } else if (!isPassportUserUseCase.resolve()) {
            _subscription.value = ""
        } else {
            val membership = withContext(Dispatchers.IO) {
                getPassportMembershipUseCase.fetch(getSessionTokenUseCase.fetch().orEmpty())
            }
            _subscription.value = membership?.subscriptionName.orEmpty()
            // A null membership counts as an error; a non-null one clears errorOccured, even if a
            // failed balance fetch had set it.
            _errorOccured.value = membership == null
        }
    }
}
