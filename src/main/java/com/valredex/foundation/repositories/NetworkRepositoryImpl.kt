/*
 * Implements NetworkRepository by sending fetches through INetworkApi and passing every cache read
 * and write to INetworkDao unchanged. Only the API fetch changes anything, since it wraps the
 * response in a Result.
 */
package com.valredex.foundation.repositories

import androidx.lifecycle.LiveData
import com.valredex.foundation.database.INetworkDao
import com.valredex.foundation.database.Network
import com.valredex.foundation.services.INetworkApi

class NetworkRepositoryImpl(
    private val api: INetworkApi,
    private val dao: INetworkDao
) : NetworkRepository {
    override suspend fun getNetworksFromApi(language: String): Result<List<Network>> {
        try {
            val response = api.getNetworks(language)
            return when {
                // A successful response with a null body becomes an empty list, not a failure,
                // while a non-success status gives a failure holding a bare Exception.
                response.isSuccessful -> Result.success(response.body() ?: emptyList())
                else -> Result.failure(Exception())
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    override suspend fun insertNetworks(networks: List<Network>) {
        dao.insertNetworks(networks)
    }

    override fun getNetworkById(id: Int): LiveData<Network> {
        return dao.getNetworkById(id)
    }

    override fun getNetworksFromCache(): LiveData<List<Network>> {
        return dao.getNetworks()
    }

    override suspend fun deleteNetworks(networks: List<Network>) {
        dao.deleteNetworks(networks)
    }

}
