/*
 * Checks that users written through the DAO of the database JDRoomDatabase builds on the
 * Robolectric application are read back equal by uid. A changed copy written under an existing uid
 * must take that row's place instead of adding a row.
 */
package com.velmerio.matchmaking.message.db

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat peer cache: users written through the DAO are read back by uid, a re-insert replaces. */
@RunWith(RobolectricTestRunner::class)
class JDRoomDatabaseTest {

    private fun user(uid: String, nickname: String, extraInt1: Int?) = User(
        uid, nickname, "https://a/$uid.png", 1, 25, "simple", "sign", true, null,
        "Beijing", null, 3, null, extraInt1, 0, 0, "{}", extraData3 = "{\"uid\":\"$uid\"}"
    )

    @Test
    fun insertReadAndReplaceUsers() = runBlocking {
        val dao = JDRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())!!.userDao()!!
        val first = user("1001", "Ann", 1)
        dao.insertUsers(first, user("1002", "Bob", null))

        assertEquals(first, dao.getUser("1001"))

        // The copy keeps uid 1001 and moves extraInt1 from 1 to 0, so the row read back must carry
        // both the new nickname and the new extraInt1.
        val renamed = first.copy(nickname = "Anna").apply { extraInt1 = 0 }
        dao.insertUsers(renamed)
        assertEquals(renamed, dao.getUser("1001"))
        // Sorting removes any dependence on the order getUsers returns rows in. Exactly two names,
        // with Anna rather than Ann, shows the re-insert replaced the row for 1001 instead of
        // adding a second one.
        assertArrayEquals(arrayOf("Anna", "Bob"),
            dao.getUsers(arrayListOf("1001", "1002")).mapNotNull { it.nickname }.sorted().toTypedArray())
    }
}
