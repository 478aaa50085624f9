package com.valredex.foundation.usecases

import com.valredex.foundation.models.UserGeoInfo
import com.valredex.foundation.repositories.PromotionRepository

import kotlin.Result

/**
 * Use case for fetching user geographical information.
 */
class GetUserGeoInfoUseCase(
    private val repository: PromotionRepository = PromotionRepository()
) {
    /**
     * Fetches the user's geographical information.
     *
     * @return Result containing UserGeoInfo or an error
     */
    suspend fun fetch(): Result<UserGeoInfo> {
        // Each use case built with the default argument gets its own PromotionRepository instance,
        // separate from the one used for promotions.
        return repository.getUserGeoInfo()
    }
}
