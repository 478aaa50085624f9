package com.valredex.foundation.usecases

import com.valredex.foundation.models.PromotionResponse
import com.valredex.foundation.repositories.PromotionRepository

import kotlin.Result

/**
 * Use case for fetching promotions.
 */
class GetPromotionsUseCase(
    private val repository: PromotionRepository = PromotionRepository()
) {
    /**
     * Fetches general promotions.
     *
     * @param platform Platform identifier (default: "mobile")
     * @param language Language code (default: "en")
     * @param country Country code (default: "US")
     * @param vehicle Optional vehicle filter
     * @param latitude Optional latitude
     * @param longitude Optional longitude
     * @return Result containing PromotionResponse
     */
    suspend fun fetchGeneralPromotions(
        platform: String = "mobile",
        language: String = "en",
        country: String = "US",
        vehicle: String? = null,
        latitude: String? = null,
        longitude: String? = null
    ): Result<PromotionResponse> {
        // Arguments are passed by position and are all Strings, so reordering either parameter
        // list would silently swap values without a compile error.
        return repository.getGeneralPromotions(platform, language, country, vehicle, latitude, longitude)
    }

    /**
     * Fetches promotions for a specific platform (default: Android).
     *
     * @param platform Platform identifier (default: "android")
     * @param language Language code (default: "en")
     * @param country Country code (default: "US")
     * @param vehicle Optional vehicle filter
     * @param latitude Optional latitude
     * @param longitude Optional longitude
     * @return Result containing PromotionResponse
     */
    suspend fun fetchPlatformPromotions(
        platform: String = "android",
        language: String = "en",
        country: String = "US",
        vehicle: String? = null,
        latitude: String? = null,
        longitude: String? = null
    ): Result<PromotionResponse> {
        // This differs from the general call only in its default platform, "android" instead of
        // "mobile". Null vehicle, latitude and longitude are passed on as null.
        return repository.getPlatformPromotions(platform, language, country, vehicle, latitude, longitude)
    }
}
