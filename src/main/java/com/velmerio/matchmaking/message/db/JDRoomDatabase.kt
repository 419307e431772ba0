/*
 * Room database that holds the user table as a single shared instance named jd_database, built on
 * first request; userDao gives access to its queries.
 */
package com.velmerio.matchmaking.message.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [User::class], exportSchema = false, version = 1)
abstract class JDRoomDatabase : RoomDatabase() {

    abstract fun userDao(): JDDao?


    companion object {
        @Volatile
        private var INSTANCE: JDRoomDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): JDRoomDatabase? {

            // Double-checked locking: the volatile field and the second null check inside the lock
            // make concurrent first callers build only one instance. The application context is
            // used so no shorter-lived context is kept.
            if (INSTANCE == null) {
                synchronized(JDRoomDatabase::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE =
                                Room.databaseBuilder(
                                        context.applicationContext,
                                        JDRoomDatabase::class.java, "jd_database"
                                ).build()
                    }
                }
            }
            return INSTANCE
        }
    }

}
