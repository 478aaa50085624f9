/*
 * Declares how promotions are loaded, filtered by platform, language, country, vehicle and
 * position. Both calls suspend and return a Result wrapping a PromotionResponse.
 */
package com.valredex.foundation.services

import com.valredex.foundation.models.PromotionResponse
import kotlin.Result

interface PromotionService {

    suspend fun getGeneralPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse>

    suspend fun getPlatformPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse>
}
