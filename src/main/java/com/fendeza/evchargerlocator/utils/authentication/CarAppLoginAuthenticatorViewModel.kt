/*
 * Claims a login-request token for the signed-in user and reports the outcome through three
 * LiveData streams that the authenticator observes. Each call launches its own coroutine on the
 * main dispatcher, so LiveData values are set directly, and only the claim request moves to the IO
 * dispatcher. The integers sent on `promptLogin` and `onComplete` carry no meaning; only the
 * emission matters.
 */
package com.fendeza.evchargerlocator.utils.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendeza.evchargerlocator.R
import com.valredex.foundation.networking.Service
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.authentication.ClaimTokenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarAppLoginAuthenticatorViewModel(
    private val userManager: UserManager = UserManager(),
    private val claimTokenUseCase: ClaimTokenUseCase = ClaimTokenUseCase()
) {
    private val _toastMessage = MutableLiveData<Int>()
    val toastMessage: LiveData<Int> = _toastMessage

    private val _promptLogin = MutableLiveData<Int>()
    val promptLogin: LiveData<Int> = _promptLogin
    private val _onComplete = MutableLiveData<Int>()
    val onComplete: LiveData<Int> = _onComplete

    fun claimToken(token: String): Job = CoroutineScope(Dispatchers.Main).launch {
        val sessionToken = userManager.getSessionToken()
        // Without a session there is nobody to grant the request to, so the user is asked to log
        // in and no claim is made.
        if (sessionToken == null) {
            _promptLogin.value = 0
            return@launch
        }
        val result = withContext(Dispatchers.IO){
            claimTokenUseCase.claim(sessionToken, token)
        }
        result.onSuccess {
            _toastMessage.value = R.string.profile_login_request_granted
        }
        result.onFailure { error ->
            val messageRes = if (error is Service.ApiError && error.code in 400..401) {
                R.string.profile_login_request_Invalid_token
            } else {
                R.string.error_try_again_later
            }
            _toastMessage.value = messageRes
        }
    }
    /**
     * This runs on the main dispatcher because `value` may only be set on the main thread.
     */
    fun requestDismissAll(): Job = CoroutineScope(Dispatchers.Main).launch {
        _onComplete.value = 0
    }
}
