/*
 * Wraps a single trip route response as one element of a batch routing result.
 */
package com.valredex.foundation.models.routing

data class TomtomBatchItems(val response: TripRouteResponse)
