/*
 * Gives Room the concrete schema for AppDatabase through an open delegate that creates, drops and
 * validates the searched_locations and networks tables, a change tracker over both, and DAO
 * implementations built on first use. Room runs createAllTables for a new file. No migrations or
 * auto-migrations are declared, so when the stored version differs, the destructive fallback runs
 * dropAllTables and then createAllTables. The table names recur in the SQL, the validation, the
 * tracker and clearAllTables, so a renamed or added table must change in each place.
 */
package com.valredex.foundation.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress(names = arrayOf("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "FUN_DECLARATION_WITH_WRONG_TYPE_STRUCTURE"))
class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on the first call and then reused, so the getters below return the same DAO
   * object every time.
   */
  private val _iRecentSearchesDao: Lazy<IRecentSearchesDao> = lazy {
    IRecentSearchesDao_Impl(this)
  }

  private val _iNetworkDao: Lazy<INetworkDao> = lazy {
    INetworkDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Passes schema version 7, the same as on @Database, and two hashes; the first is the string
    // that createAllTables stores in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7,
        "0c94e85e74ab604ad548b5ffae48b87e", "213c052f2871f3272ee5025cb1e326c0") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // uid uses AUTOINCREMENT, so SQLite gives new rows ids above any used before, and ordering
        // by uid descending lists the latest generated rows first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searched_locations` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `stationId` INTEGER NOT NULL, `netCode` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `availablePorts` INTEGER NOT NULL, `portsInUse` INTEGER NOT NULL, `workingPorts` INTEGER NOT NULL, `offlinePorts` INTEGER NOT NULL, `unknownPorts` INTEGER NOT NULL, `level3Ports` INTEGER NOT NULL, `level2Ports` INTEGER NOT NULL, `level1Ports` INTEGER NOT NULL, `networkCount` INTEGER NOT NULL, `teslaCount` INTEGER NOT NULL, `portsPending` INTEGER NOT NULL)")
        // Because of this unique index, a REPLACE insert for a stationId already stored deletes
        // the earlier row first, so each station is kept at most once.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_searched_locations_stationId` ON `searched_locations` (`stationId`)")
        // Network ids come from the caller rather than being generated, and name may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `networks` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single bookkeeping row that holds the same hash passed to the
        // delegate.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c94e85e74ab604ad548b5ffae48b87e')")
      }

      // Drops only the two entity tables; the bookkeeping row survives and the next
      // createAllTables overwrites it.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `searched_locations`")
        connection.execSQL("DROP TABLE IF EXISTS `networks`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Hooks change tracking into each opened connection so that observed queries such as
      // getNetworks rerun after writes to their table.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected shape of each table and compares it with what read finds in the file.
      // The first mismatch returns false with both descriptions, so a file that declared netCode
      // NOT NULL would fail on searched_locations, and networks would never be checked.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsSearchedLocations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The third argument is notNull and the fourth is the primary key position: 1 for uid, and
        // 0 for columns outside the key.
        _columnsSearchedLocations.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, 1))
        _columnsSearchedLocations.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSearchedLocations.put("stationId", TableInfo.Column("stationId", "INTEGER", true, 0, null, 1))
        // netCode is the one nullable column here, matching the CREATE statement, where it lacks
        // NOT NULL.
        _columnsSearchedLocations.put("netCode", TableInfo.Column("netCode", "INTEGER", false, 0, null, 1))
        _columnsSearchedLocations.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
        _columnsSearchedLocations.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
        _columnsSearchedLocations.put("availablePorts", TableInfo.Column("availablePorts", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("portsInUse", TableInfo.Column("portsInUse", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("workingPorts", TableInfo.Column("workingPorts", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("offlinePorts", TableInfo.Column("offlinePorts", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("unknownPorts", TableInfo.Column("unknownPorts", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("level3Ports", TableInfo.Column("level3Ports", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("level2Ports", TableInfo.Column("level2Ports", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("level1Ports", TableInfo.Column("level1Ports", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("networkCount", TableInfo.Column("networkCount", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("teslaCount", TableInfo.Column("teslaCount", "INTEGER", true, 0, null, 1))
        _columnsSearchedLocations.put("portsPending", TableInfo.Column("portsPending", "INTEGER", true, 0, null, 1))
        val _foreignKeysSearchedLocations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchedLocations: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must mirror the CREATE INDEX statement: the same name, unique, and stationId ascending.
        _indicesSearchedLocations.add(TableInfo.Index("index_searched_locations_stationId", true,
            listOf("stationId"), listOf("ASC")))
        val _infoSearchedLocations: TableInfo = TableInfo("searched_locations",
            _columnsSearchedLocations, _foreignKeysSearchedLocations, _indicesSearchedLocations)
        val _existingSearchedLocations: TableInfo = read(connection, "searched_locations")
        if (!_infoSearchedLocations.equals(_existingSearchedLocations)) {
          return ValidationResult(false, """
              |searched_locations(com.valredex.foundation.database.LocationSearch).
              | Expected:
              |""".trimMargin() + _infoSearchedLocations + """
              |
              | Found:
              |""".trimMargin() + _existingSearchedLocations)
        }
        val _columnsNetworks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNetworks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsNetworks.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysNetworks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNetworks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNetworks: TableInfo = TableInfo("networks", _columnsNetworks, _foreignKeysNetworks,
            _indicesNetworks)
        val _existingNetworks: TableInfo = read(connection, "networks")
        if (!_infoNetworks.equals(_existingNetworks)) {
          return ValidationResult(false, """
              |networks(com.valredex.foundation.database.Network).
              | Expected:
              |""".trimMargin() + _infoNetworks + """
              |
              | Found:
              |""".trimMargin() + _existingNetworks)
        }
        // Reached only when both tables matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because the schema has no full-text tables or views, so only the two
    // entity tables are watched.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "searched_locations",
        "networks")
  }

  public override fun clearAllTables() {
    // Empties both entity tables and leaves the tables themselves in place.
    super.performClear(false, "searched_locations", "networks")
  }

  protected override
      /**
       * Collects the converter list that each DAO implementation reports, keyed by the DAO
       * interface.
       */
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(IRecentSearchesDao::class, IRecentSearchesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(INetworkDao::class, INetworkDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Empty, like the list below: with no auto-migrations, a version change falls to the
    // destructive fallback set when the database is built.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun recentSearchesDao(): IRecentSearchesDao = _iRecentSearchesDao.value

  public override fun networkDao(): INetworkDao = _iNetworkDao.value
}
