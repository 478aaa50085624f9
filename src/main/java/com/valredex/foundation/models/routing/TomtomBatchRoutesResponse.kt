/*
 * Holds the per-item results of a batch routes request, one entry each.
 */
package com.valredex.foundation.models.routing

data class TomtomBatchRoutesResponse(val batchItems: List<TomtomBatchItems>)
