/*
 * Exposes community data to the UI. Each public method starts one background load through a
 * repository and publishes the returned ResultWrapperV2 into its own private MutableLiveData,
 * which observers read through a matching read-only LiveData. The loads are independent and can be
 * called in any order. All of them share the single job field, which onCleared cancels when the
 * ViewModel is discarded.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendeza.evchargerlocator.data.model.activity.ActivityLikeResponse
import com.fendeza.evchargerlocator.data.model.activity.ActivityRepository
import com.fendeza.evchargerlocator.data.model.activity.ActivityResponse
import com.valredex.foundation.models.ResponseResult
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.StationResponse
import com.valredex.foundation.models.misc.Profile
import com.valredex.foundation.repositories.StationRepository
import com.valredex.foundation.repositories.UserRepository
import com.valredex.foundation.usecases.user.GetSessionTokenUseCase
import com.valredex.foundation.utils.Coroutines
import com.valredex.foundation.utils.isInt
import com.valredex.foundation.utils.lang
import com.valredex.foundation.utils.ternary
import kotlinx.coroutines.Job
import java.util.Locale

/**
 * getSessionTokenUseCase defaults to a fresh instance, so callers such as
 * CommunityViewModelFactory only need to supply the three repositories.
 */
class CommunityViewModel
(
    private val activityRepository: ActivityRepository,
    private val userRepository: UserRepository,
    private val stationRepository: StationRepository,
    private val getSessionTokenUseCase: GetSessionTokenUseCase = GetSessionTokenUseCase()


) : ViewModel() {

    // Holds the Job of the most recent load. Each call overwrites it, so earlier jobs are no
    // longer referenced here. It is lateinit because no load has run at construction.
    private lateinit var job: Job

    // Feed of all activities, filled by getAllActivities; the public getter exposes it without
    // allowing writes.
    private val _activities = MutableLiveData<ResultWrapperV2<ActivityResponse>>()
    val activities: LiveData<ResultWrapperV2<ActivityResponse>>
    get() = _activities

    // Activities of a single user, filled by getUserActivities; it is kept separate from
    // _activities, so loading one never overwrites the other.
    private val _userActivities = MutableLiveData<ResultWrapperV2<ActivityResponse>>()
    val userActivities: LiveData<ResultWrapperV2<ActivityResponse>>
    get() = _userActivities

    // Result of the latest scoreActivity call, whether it scored a picture or a comment.
    private val _activityScoreConfirmation = MutableLiveData<ResultWrapperV2<ActivityLikeResponse>>()
    val activityScoreConfirmation: LiveData<ResultWrapperV2<ActivityLikeResponse>>
    get() = _activityScoreConfirmation

    private val _profileStats = MutableLiveData<ResultWrapperV2<ResponseResult<Profile>>>()
    val profileStats : LiveData<ResultWrapperV2<ResponseResult<Profile>>>
    get() = _profileStats

    private val _station = MutableLiveData<ResultWrapperV2<StationResponse>>()
    val station : LiveData<ResultWrapperV2<StationResponse>>
    get() = _station

    // The first block's return value reaches the second block as it. The repository takes isTest
    // as an Int: true becomes 1 and false becomes 0. userId may be null here, unlike in
    // getUserActivities.
    fun getAllActivities(page: Int, limit: Int, userId: String?, isTest: Boolean){
        job = Coroutines.ioThenMain(
            {
                activityRepository.getAllActivities(page, limit, userId, if (isTest) 1 else 0)
            },
            {
                // LiveData.setValue must run on the main thread, so this block relies on
                // ioThenMain calling it there.
                _activities.value = it
            }
        )
    }

    fun getUserActivities(page: Int, limit: Int, userId: String, isTest: Boolean){
        job = Coroutines.ioThenMain(
            {
                activityRepository.getUserActivities(page, limit, userId, if (isTest) 1 else 0)
            },
            {
                _userActivities.value = it
            }
        )
    }

    // like is tri-state, and null means no vote. For example, like = false with isPicture = true
    // sends like = -1 to scoreActivityPicture.
    fun scoreActivity(userId: String, commentId: String, like: Boolean?, isTest: Boolean, isPicture: Boolean){
        job = Coroutines.ioThenMain(
            {
                val token = getSessionTokenUseCase.fetch() ?: ""
                // like -> 1, dislike -> -1, no vote -> 0
                val likeValue = when (like) {
                    true -> 1
                    false -> -1
                    else -> 0
                }

                // isPicture only chooses the endpoint; both calls receive identical arguments,
                // including source = "Android".
                if(isPicture) {
                    activityRepository.scoreActivityPicture(
                        token = token,
                        commentId = commentId,
                        like = likeValue,
                        userId = userId,
                        isTest = if (isTest) 1 else 0,
                        source = "Android"
                    )
                }else{
                    activityRepository.scoreActivityComment(
                        token = token,
                        commentId = commentId,
                        like = likeValue,
                        userId = userId,
                        isTest = if (isTest) 1 else 0,
                        source = "Android"
                    )
                }
            },
            {
                _activityScoreConfirmation.value = it
            }
        )
    }

    // Publishes the user's profile stats, wrapped in ResponseResult, into profileStats.
    fun getUserProfileStats (userId: String){
        job = Coroutines.ioThenMain(
            {
                userRepository.getUserProfileStats(userId)
            },
            {
                _profileStats.value = it
            }
        )
    }

    // isShared is true whenever sid fails isInt(), so a non-numeric id is requested as a shared
    // station. isTest here comes from the constant false rather than from a parameter.
    fun getStationDetails(sid:String){
        job = Coroutines.ioThenMain(
            {
                // The default locale language is read on every call, so a locale change is picked
                // up by the next load.
                val language = Locale.getDefault().language
                stationRepository.getStationDetails(
                    stationId = sid,
                    language = language.lang(),
                    isShared = !sid.isInt(),
                    isTest = false.ternary(1, 0)
                )
            },
            {
                _station.value = it
            }

        )
    }

    override fun onCleared() {
        super.onCleared()
        // The isInitialized check is needed because reading an unset lateinit job throws
        // UninitializedPropertyAccessException when no load was ever started.
        if (::job.isInitialized) job.cancel()
    }
}
