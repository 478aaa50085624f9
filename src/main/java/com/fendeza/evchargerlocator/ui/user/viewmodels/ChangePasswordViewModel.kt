/*
 * Runs a password change through the repository and publishes the outcome as two observable
 * values: whether the change succeeded, and an optional integer toast message.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.utils.Coroutines

class ChangePasswordViewModel(private val repository: ChangePasswordRepository) : ViewModel() {
    private val _passwordChanged = MutableLiveData<Boolean>()
    val passwordChanged: LiveData<Boolean>
        get() = _passwordChanged

    private val _toastMessage = MutableLiveData<Int?>()
    val toastMessage: LiveData<Int?>
        get() = _toastMessage

    /**
     * If the result is null, both values are set to null, so observers must accept null. LiveData
     * value can only be assigned on the main thread, so the second lambda must run there.
     */
    fun changePassword(context: Context, username: String, oldPassword: String, newPassword: String) {
        Coroutines.ioThenMain(
            { repository.changePassword(context,username, oldPassword, newPassword) },
            { result ->
                _passwordChanged.value = result?.passwordChanged
                _toastMessage.value = result?.toastMessage
            }
        )
    }
}
