package com.valredex.foundation.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface INetworkDao {
    /**
     * REPLACE refreshes the networks already cached, so a later sync brings in their new names.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNetworks(networks: List<Network>)

    @Query("SELECT * FROM networks")
    fun getNetworks(): LiveData<List<Network>>

    /**
     * This emits null when no network has this id.
     */
    @Query("SELECT * FROM networks WHERE id = :id")
    fun getNetworkById(id: Int): LiveData<Network>

    @Delete
    fun deleteNetworks(networks: List<Network>)
}
