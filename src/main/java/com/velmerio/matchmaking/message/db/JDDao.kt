/*
 * Room queries for user rows: fetch one by uid, fetch several by a list of uids, insert, and
 * update.
 */
package com.velmerio.matchmaking.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface JDDao {


    @Query("SELECT * FROM user WHERE uid = :uid")
    suspend fun getUser(uid: String): User

    @Query("SELECT * FROM user WHERE uid IN (:userIds)")
    suspend fun getUsers(userIds: ArrayList<String>?): Array<User>

    /**
     * A row whose key already exists is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(vararg users: User)

    @Update
    suspend fun updateUsers(vararg users: User)

}
