/*
 * Defines the Room database over searched locations and networks and keeps one shared instance per
 * process, built on the first invoke under a lock and dropped by close so that a later invoke
 * rebuilds it.
 */
package com.valredex.foundation.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        LocationSearch::class,
        Network::class,
    ],
    version = 7,
    exportSchema = true
)

    abstract class AppDatabase : RoomDatabase() {

        abstract fun recentSearchesDao(): IRecentSearchesDao
        abstract fun networkDao(): INetworkDao

        companion object {
            @Volatile private var instance: AppDatabase? = null

            /**
             * The check runs twice, once without the lock for speed and again inside it, so two
             * threads that both saw null still build only one database.
             */
            operator fun invoke(context: Context) = instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }

            private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context, AppDatabase::class.java, "chargehub.db")
                    .fallbackToDestructiveMigration()
                    .build()

            fun close(){
                instance?.close()
                instance = null
            }
        }
    }
