/*
 * Reads and writes the recent searches: an insert replaces any earlier row with the same key or
 * stationId, and a read returns at most three rows, highest uid first.
 */
package com.valredex.foundation.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface IRecentSearchesDao {
    @Query("SELECT * FROM searched_locations ORDER BY uid DESC LIMIT 3")
    fun getAllRecentSearches(): List<LocationSearch>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg locationSearch: LocationSearch)

    @Delete
    fun delete(locationSearch: LocationSearch)

    @Query("DELETE FROM searched_locations")
    fun deleteAll()
}
