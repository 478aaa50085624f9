package com.fendeza.evchargerlocator.ui.advertisement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.models.Promotion
import com.valredex.foundation.models.UserGeoInfo
import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.usecases.GetPromotionsUseCase
import com.valredex.foundation.usecases.GetUserGeoInfoUseCase
import com.valredex.foundation.usecases.user.GetUserUseCase
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromotionViewModel(
    private val getPromotionsUseCase: GetPromotionsUseCase = GetPromotionsUseCase(),
    private val getUserGeoInfoUseCase: GetUserGeoInfoUseCase = GetUserGeoInfoUseCase()
) : ViewModel() {

    /**
     * Holds a single inner list after each successful refresh. Both sources are flattened,
     * shuffled and wrapped again, so item order changes every time, and an empty fetch still posts
     * one empty list.
     */
    private val _promotions = MutableLiveData<List<List<Promotion>>>()
    val promotions: LiveData<List<List<Promotion>>> get() = _promotions

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * The Main dispatcher lets LiveData values be set directly. SupervisorJob keeps one failed
     * refresh from cancelling later ones. The scope is cancelled in onCleared.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Each call starts a new Job, so overlapping refreshes each post their own result.
     */
    fun refresh(): Job {
        return scope.launch {
            _isLoading.value = true

            // Await the Result
            val userGeoInfoResult: Result<UserGeoInfo> = withContext(Dispatchers.IO) {
                getUserGeoInfoUseCase.fetch()
            }

            // On a failed geo lookup the previous promotions stay posted, and only the loading
            // flag is reset.
            if (userGeoInfoResult.isSuccess) {
                // If the Result is a success, we can safely get the UserGeoInfo
                val userGeoInfo = userGeoInfoResult.getOrThrow()

                // Run both calls concurrently using async and await
                val generalPromotionsDeferred = async { getGeneralPromotions(userGeoInfo) }
                // Both requests run concurrently and each switches to the IO dispatcher itself, so
                // awaiting them in order delays neither.
                val platformPromotionsDeferred = async { getPlatformPromotions(userGeoInfo) }

                // Wait for both results before continuing
                val generalPromos = generalPromotionsDeferred.await()
                val platformPromos = platformPromotionsDeferred.await()

                // Combine, flatten, and shuffle the results to create a single, mixed list
                val combinedAndShuffledList = (generalPromos + platformPromos).flatten().shuffled()

                // Set the value on the LiveData
                _promotions.value = listOf(combinedAndShuffledList)
            } else {
                // The Result was a failure; the error is ignored
                val exception = userGeoInfoResult.exceptionOrNull()
            }

            // Set loading to false regardless of success or failure
            _isLoading.value = false
        }
    }

    private suspend fun getGeneralPromotions(userGeoInfo: UserGeoInfo): List<List<Promotion>> {
        val response = withContext(Dispatchers.IO) {
            // Any language other than French falls back to English. The country is sent as the
            // default locale gives it, possibly empty.
            val lang = if (Locale.getDefault().language == "fr") "fr" else "en"
            val country = Locale.getDefault().country
            // No user or no vehicle property sends an empty string.
            val userVehicle = GetUserUseCase().fetch()?.properties?.get(UserProperty.VEHICLE.key)?.toString() ?: ""

            getPromotionsUseCase.fetchGeneralPromotions(
                language = lang,
                country = country,
                vehicle = userVehicle,
                latitude = userGeoInfo.latitude.toString(),
                longitude = userGeoInfo.longitude.toString()
            )
        }

        // Handle the Result from the use case
        return if (response.isSuccess) {
            // If the result is a success, get the public property from the data class
            response.getOrThrow().results
        } else {
            // If the result is a failure, return an empty list
            emptyList()
        }
    }

    /**
     * Takes the same inputs as general promotions. A failed Result yields an empty list, so the
     * other source still shows.
     */
    private suspend fun getPlatformPromotions(userGeoInfo: UserGeoInfo): List<List<Promotion>> {
        val response = withContext(Dispatchers.IO) {
            val lang = if (Locale.getDefault().language == "fr") "fr" else "en"
            val country = Locale.getDefault().country
            val userVehicle = GetUserUseCase().fetch()?.properties?.get(UserProperty.VEHICLE.key)?.toString() ?: ""

            getPromotionsUseCase.fetchPlatformPromotions(
                language = lang,
                country = country,
                vehicle = userVehicle,
                latitude = userGeoInfo.latitude.toString(),
                longitude = userGeoInfo.longitude.toString()
            )
        }

        // Handle the Result from the use case
        return if (response.isSuccess) {
            // If the result is a success, get the public property from the data class
            response.getOrThrow().results
        } else {
            // If the result is a failure, return an empty list
            emptyList()
        }
    }
}
