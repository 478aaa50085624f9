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
     * ABORT fails the whole list if any id already exists. The rows inserted before it are rolled
     * back.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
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
