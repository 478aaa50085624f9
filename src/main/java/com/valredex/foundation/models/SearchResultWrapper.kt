/*
 * Pairs the two location search outcomes; either may be null.
 */
package com.valredex.foundation.models

import com.valredex.foundation.database.LocationSearch

data class SearchResultWrapper(
    val chapiSearches: ResultWrapperV2<List<LocationSearch>>?,
    val mapBoxSearches: ResultWrapperV2<MapBoxSearch>?
)
