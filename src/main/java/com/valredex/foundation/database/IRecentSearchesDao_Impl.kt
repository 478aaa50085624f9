/*
 * Stores and reads the user's recent station searches through Room. Inserts and the single-row
 * delete go through statement adapters, while the read and the delete-all run raw SQL. Every call
 * blocks the caller's thread, and writes run inside a transaction. A read returns at most the
 * three rows with the highest uid, highest first.
 */
package com.valredex.foundation.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The [IRecentSearchesDao] queries on the `searched_locations` table, as Room's compiler writes
 * them.
 */
class IRecentSearchesDao_Impl(private val __db: RoomDatabase) : IRecentSearchesDao {

  private val __insertAdapterOfLocationSearch: EntityInsertAdapter<LocationSearch> = object : EntityInsertAdapter<LocationSearch>() {
    // nullif(?, 0) binds NULL instead of 0 for uid, so an entity not yet saved does not store 0 as
    // its key; a non-zero uid replaces the row that has that uid.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `searched_locations` (`uid`,`name`,`stationId`,`netCode`,`latitude`,`longitude`,`availablePorts`,`portsInUse`,`workingPorts`,`offlinePorts`,`unknownPorts`,`level3Ports`,`level2Ports`,`level1Ports`,`networkCount`,`teslaCount`,`portsPending`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LocationSearch) {
      statement.bindLong(1, entity.uid.toLong())
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.stationId.toLong())
      entity.netCode?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
      statement.bindDouble(5, entity.latitude)
      statement.bindDouble(6, entity.longitude)
      // The eleven counts bind to placeholders 7 through 17 in list order, which must match the
      // column list: pendingPorts is last and lands at 17, the portsPending column.
      listOf(entity.availablePorts, entity.portsInUse, entity.workingPorts, entity.offlinePorts, entity.unknownPorts,
          entity.level3Ports, entity.level2Ports, entity.level1Ports, entity.networkCount, entity.teslaCount, entity.pendingPorts)
          .forEachIndexed { i, value -> statement.bindLong(7 + i, value.toLong()) }
    }
  }

  private val __deleteAdapterOfLocationSearch: EntityDeleteOrUpdateAdapter<LocationSearch> = object : EntityDeleteOrUpdateAdapter<LocationSearch>() {
    protected override fun createQuery(): String = "DELETE FROM `searched_locations` WHERE `uid` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LocationSearch) {
      statement.bindLong(1, entity.uid.toLong())
    }
  }

  /**
   * Read-only and outside a transaction.
   */
  public override fun getAllRecentSearches(): List<LocationSearch> = performBlocking(__db, true, false) { _connection ->
    val _stmt = _connection.prepare("SELECT * FROM searched_locations ORDER BY uid DESC LIMIT 3")
    try {
      // Reads a named integer column; each call looks up the index again by name.
      val int = { name: String -> _stmt.getLong(getColumnIndexOrThrow(_stmt, name)).toInt() }
      // netCode is read with a null check, so its index is kept for both the isNull test and the
      // read.
      val _columnIndexOfNetCode = getColumnIndexOrThrow(_stmt, "netCode")
      val _result = mutableListOf<LocationSearch>()
      while (_stmt.step()) {
        _result.add(LocationSearch(
            uid = int("uid"),
            name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
            stationId = int("stationId"),
            netCode = if (_stmt.isNull(_columnIndexOfNetCode)) null else _stmt.getLong(_columnIndexOfNetCode).toInt(),
            latitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "latitude")),
            longitude = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "longitude")),
            availablePorts = int("availablePorts"),
            portsInUse = int("portsInUse"),
            workingPorts = int("workingPorts"),
            offlinePorts = int("offlinePorts"),
            unknownPorts = int("unknownPorts"),
            level3Ports = int("level3Ports"),
            level2Ports = int("level2Ports"),
            level1Ports = int("level1Ports"),
            networkCount = int("networkCount"),
            teslaCount = int("teslaCount"),
            pendingPorts = int("portsPending")
        ))
      }
      // With no rows saved this is an empty list.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * vararg lets one call save several searches in a single transaction.
   */
  public override fun insert(vararg locationSearch: LocationSearch): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLocationSearch.insert(_connection, locationSearch)
  }

  public override fun delete(locationSearch: LocationSearch): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfLocationSearch.handle(_connection, locationSearch)
    // handle's count of deleted rows is dropped.
    Unit
  }

  public override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM searched_locations")
    try {
      // One step runs the DELETE; it produces no rows to read.
      _stmt.step()
      Unit
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
