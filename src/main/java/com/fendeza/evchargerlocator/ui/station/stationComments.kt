/*
 * Loads comments for a station from the view model's repository.
 */
package com.fendeza.evchargerlocator.ui.station

import com.valredex.foundation.utils.lang
import com.valredex.foundation.utils.ternary
import java.util.Locale

/**
 * The language argument is the device default locale's language code, passed through lang.
 */
suspend fun StationViewModel.stationComments(
        stationId: Int
    ) = repository.getStationComments(
        stationId,
        isTest = ternary(false, 1, 0),
        lang(Locale.getDefault().language)
    )
