/*
 * Backs the user screens by loading profile stats, a completed-session count and notifications,
 * and by uploading a profile picture, then publishing each result through LiveData.
 * getUserProfileStats runs two fetches at the same time and posts both results on the main thread
 * once both finish. The picture upload and the notification fetch go through Coroutines.ioThenMain
 * and share one job field, and onCleared cancels whichever Job was stored last.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valredex.foundation.models.CompletedSessionResponse
import com.valredex.foundation.models.CreatedUserResponse
import com.valredex.foundation.models.NotificationsResponse
import com.valredex.foundation.models.Photo
import com.valredex.foundation.models.ResponseResult
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.misc.Profile
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.usecases.passport.GetCompletedSessionsCountUseCase
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.ternary

import java.io.File

import kotlin.io.extension

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserViewModel(
        private val repository: UserRepository,
        private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase()
) : ViewModel() {

    private val getUserUseCase = GetUserUseCase()
    private val getCompletedSessionsCountUseCase = GetCompletedSessionsCountUseCase()

    private val _user = MutableLiveData<CreatedUserResponse>()
    val user: LiveData<CreatedUserResponse> get() = _user

    val email = MutableLiveData<String>()

    private val _profileStats = MutableLiveData<ResultWrapperV2<ResponseResult<Profile>>>()
    val profileStats: LiveData<ResultWrapperV2<ResponseResult<Profile>>> get() = _profileStats

    private val _photo = MutableLiveData<ResultWrapperV2<Photo>>()
    val photo: LiveData<ResultWrapperV2<Photo>> get() = _photo

    private val _notifications = MutableLiveData<ResultWrapperV2<NotificationsResponse>>()
    val notifications: LiveData<ResultWrapperV2<NotificationsResponse>> get() = _notifications

    private val _imageUrl = MutableLiveData<NotificationsResponse>()
    val imageUrl: LiveData<NotificationsResponse> get() = _imageUrl

    private val _completedSessionsCount = MutableLiveData<String>()
    val completedSessionsCount: LiveData<String> get() = _completedSessionsCount

    /**
     * Each call to addProfilePicture or getUserNotifications overwrites this, so an earlier Job is
     * no longer held here once a newer call replaces it.
     */
    private var job: Job? = null

    fun getUserProfileStats(userId: String) {
        viewModelScope.launch {
            // The second async inherits the main dispatcher but moves to IO inside
            // fetchCompletedSessionsCount, so the two requests overlap and neither blocks the main
            // thread.
            val profileStatsDeferred = async(Dispatchers.IO) { repository.getUserProfileStats(userId) }
            val completedSessionsDeferred = async {
                fetchCompletedSessionsCount()
            }

            val profileStats = profileStatsDeferred.await()
            val completedSessions = completedSessionsDeferred.await()

            // Profile stats are posted whatever happened to the session-count request.
            _profileStats.value = profileStats

            // The count is left unchanged when the result is null (no session token) or failed; on
            // success a count of 7 is posted as the string "7".
            completedSessions?.apply {
                if (isSuccess) {
                    val completedSessionCount = getOrThrow()
                    _completedSessionsCount.value = "${completedSessionCount.completedSessionCount}"
                }
            }
        }
    }

    /**
     * Returns null when no session token is available, which keeps the case of having no token
     * apart from a failed request, which comes back as a Result.
     */
    private suspend fun fetchCompletedSessionsCount(): Result<CompletedSessionResponse>? {

        return withContext(Dispatchers.IO) {
            val sessionToken = getUserUseCase.fetch()?.sessionToken

            // isNullOrEmpty covers both a missing user and a user whose token is null or empty.
            if (sessionToken.isNullOrEmpty()) {
                null
            } else {
                getCompletedSessionsCountUseCase.fetch(sessionToken)
            }
        }
    }


    fun addProfilePicture(imageFilePath: String) {

        // The file is not checked for existence here; asRequestBody reads it only when the request
        // is written.
        val file = File(imageFilePath)

        // convert file path into MultipartBody.Part for the upload
        val filePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                "image",
                file.name,
                file.asRequestBody(
                        "image/${file.extension}".toMediaTypeOrNull()
                )
        )

        job = Coroutines.ioThenMain({

            // If no session token is found, an empty string is sent as the token.
            repository.addProfilePicture(getSessionTokenUseCase.fetch() ?: "", filePart)

        }, {

            _photo.value = it
        })

    }

    fun getUserNotifications(token: String) {
        job = Coroutines.ioThenMain({

            repository.getUserNotifications(token, false.ternary(1, 0))

        }, {

            _notifications.value = it
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Only the Job stored last is cancelled; work launched in viewModelScope is cancelled by
        // ViewModel when it is cleared.
        job?.cancel()
    }
}
