/*
 * Reads and writes User rows through the Room DAO, running every call on the IO dispatcher inside
 * a suspend function. The DAO is resolved once in init from the app context. If no context is
 * available, it stays null: insert and update then return without writing, and both loads return
 * null. Each method logs its input before any DAO access, and the loads also log their result.
 */
package com.velmerio.matchmaking.message.model

import com.velmerio.matchmaking.message.db.JDDao
import com.velmerio.matchmaking.message.db.JDRoomDatabase
import com.velmerio.matchmaking.message.db.User
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JDRepository {

    private val dao: JDDao?

    init {
        val context = AppEnv.getContext()
        // A null context or database yields a null dao that stays null for this instance's
        // lifetime, since the field is a val.
        dao = context?.let { JDRoomDatabase.getDatabase(it) }?.userDao()
    }

    suspend fun insert(user: User) {
        withContext(Dispatchers.IO) {
            LivingLog.logDebug("JDRepository", "--insert--user:$user")
            if (dao == null) {
                // Returns from the withContext block only, so the suspend call still completes
                // normally with nothing written.
                return@withContext
            }
            dao.insertUsers(user)
        }
    }

    suspend fun loadUserById(uid: String?): User? {
        return withContext(Dispatchers.IO) {
            LivingLog.logDebug("JDRepository", "--loadUserById--uid:$uid")
            // Short-circuits on a null uid before querying, so the DAO is never asked for a null
            // key; either null case gives the caller null.
            val user = if (uid == null || dao == null) null else dao.getUser(uid)
            LivingLog.logDebug("JDRepository", "--loadUserById--user:$user")
            user
        }
    }

    suspend fun loadUsers(userIds: ArrayList<String>?): Array<User>? {
        return withContext(Dispatchers.IO) {
            LivingLog.logDebug("JDRepository", "--loadUsers--uid:$userIds")
            // A null id list or missing DAO gives null rather than an empty array, so callers must
            // handle both.
            val user = if (userIds == null || dao == null) null else dao.getUsers(userIds)
            LivingLog.logDebug("JDRepository", "--loadUsers--user:$user")
            user
        }
    }

    suspend fun update(user: User) {
        withContext(Dispatchers.IO) {
            LivingLog.logDebug("JDRepository", "--update--user:$user")
            if (dao == null) {
                return@withContext
            }
            dao.updateUsers(user)
        }
    }
}
