/*
 * Declares network data access: suspend calls fetch from the API or change the cache, while
 * lookups return LiveData for observers.
 */
package com.valredex.foundation.repositories

import androidx.lifecycle.LiveData
import com.valredex.foundation.database.Network

interface NetworkRepository {

    suspend fun getNetworksFromApi(language: String) : Result<List<Network>>
    suspend fun insertNetworks(networks: List<Network>)
    fun getNetworkById(id: Int) : LiveData<Network>
    fun getNetworksFromCache(): LiveData<List<Network>>
    suspend fun deleteNetworks(networks: List<Network>)
}
