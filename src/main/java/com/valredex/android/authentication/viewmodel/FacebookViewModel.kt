/*
 * Exposes a Facebook email update as LiveData: each call builds a liveData coroutine that runs the
 * suspending FacebookDataSource call and emits its one response.
 */
package com.valredex.android.authentication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.facebook.AccessToken
import com.valredex.android.authentication.repository.FacebookDataSource

class FacebookViewModel: ViewModel() {

    private val dataSource: FacebookDataSource = FacebookDataSource()

    fun updateParseUserWithFacebookEmail(accessToken: AccessToken): LiveData<FacebookDataSource.FacebookDataSourceResponse> {
        // The block starts once the LiveData gains an active observer.
        return liveData {
            val response = dataSource.suspendUpdateParseUserEmailWithFacebook(accessToken)
            emit(response)
        }
    }
}
