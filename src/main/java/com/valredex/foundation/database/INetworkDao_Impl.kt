/*
 * Runs the network queries against Room. Writes go through prepared statement adapters inside a
 * write transaction, and reads come back as LiveData that reruns its query whenever the networks
 * table changes. Both reads share readNetwork to turn a row into a Network.
 */
package com.valredex.foundation.database

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The [INetworkDao] queries on the `networks` table, as Room's compiler writes them.
 */
class INetworkDao_Impl(private val __db: RoomDatabase) : INetworkDao {

  private val __insertAdapterOfNetwork: EntityInsertAdapter<Network> = object : EntityInsertAdapter<Network>() {
    // OR REPLACE makes a row with an existing id overwrite the stored name instead of failing.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `networks` (`id`,`name`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: Network) {
      statement.bindLong(1, entity.id.toLong())
      // A null name is stored as SQL NULL.
      entity.name?.let { statement.bindText(2, it) } ?: statement.bindNull(2)
    }
  }

  private val __deleteAdapterOfNetwork: EntityDeleteOrUpdateAdapter<Network> = object : EntityDeleteOrUpdateAdapter<Network>() {
    protected override fun createQuery(): String = "DELETE FROM `networks` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: Network) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  /**
   * The flags mean not read-only and in a transaction, so the whole list is written in one
   * transaction and the suspending call keeps the write off the caller's thread.
   */
  public override suspend fun insertNetworks(networks: List<Network>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNetwork.insert(_connection, networks)
  }

  /**
   * The false argument runs the query outside a transaction; the array names the table whose
   * changes retrigger it.
   */
  public override fun getNetworks(): LiveData<List<Network>> =
      __db.invalidationTracker.createLiveData(arrayOf("networks"), false) { _connection ->
    val _stmt = _connection.prepare("SELECT * FROM networks")
    try {
      val _result = mutableListOf<Network>()
      // An empty table gives an empty list.
      while (_stmt.step()) _result.add(readNetwork(_stmt))
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getNetworkById(id: Int): LiveData<Network> =
      __db.invalidationTracker.createLiveData(arrayOf("networks"), false) { _connection ->
    val _stmt = _connection.prepare("SELECT * FROM networks WHERE id = ?")
    try {
      _stmt.bindLong(1, id.toLong())
      // When no row has that id, the LiveData receives null.
      if (_stmt.step()) readNetwork(_stmt) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike insertNetworks, this blocks the calling thread until the transaction ends.
   */
  public override fun deleteNetworks(networks: List<Network>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfNetwork.handleMultiple(_connection, networks)
    // handleMultiple's count of deleted rows is dropped, so the block yields Unit.
    Unit
  }

  private fun readNetwork(_stmt: SQLiteStatement): Network {
    // Columns are found by name, so SELECT * works whatever the column order, and a missing column
    // throws.
    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
    return Network(
        _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")).toInt(),
        if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
    )
  }

  public companion object {
    /**
     * This DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
