/*
 * Gives callers promotion lookups and the user's geo info as Result values by forwarding to two
 * injected services, which default to the API implementations. Both promotion methods take the
 * same six nullable filters and pass them on by name, so none can be swapped. Geo info comes from
 * a separate service call that takes no inputs.
 */
package com.valredex.foundation.repositories

import com.valredex.foundation.models.PromotionResponse
import com.valredex.foundation.models.UserGeoInfo
import com.valredex.foundation.services.PromotionApiService
import com.valredex.foundation.services.PromotionService
import com.valredex.foundation.services.UserGeoInfoApiService
import com.valredex.foundation.services.UserGeoInfoService

class PromotionRepository(
    private val promotionService: PromotionService = PromotionApiService(),
    private val geoIPService: UserGeoInfoService = UserGeoInfoApiService()
) {
    suspend fun getGeneralPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse> {
        // Named arguments keep the six same-typed strings matched to the right parameters; null
        // values are passed through untouched.
        return promotionService.getGeneralPromotions(
            platform = platform,
            language = language,
            country = country,
            vehicle = vehicle,
            latitude = latitude,
            longitude = longitude
        )
    }
    
    suspend fun getPlatformPromotions(
        platform: String?,
        language: String?,
        country: String?,
        vehicle: String?,
        latitude: String?,
        longitude: String?
    ): Result<PromotionResponse> {
        return promotionService.getPlatformPromotions(
            platform = platform,
            language = language,
            country = country,
            vehicle = vehicle,
            latitude = latitude,
            longitude = longitude
        )
    }
    
    /**
     * Takes no token or filters; the result comes straight from geoIPService with no reshaping.
     */
    suspend fun getUserGeoInfo(): Result<UserGeoInfo> {
        return geoIPService.getUserGeoInfo()
    }
}
