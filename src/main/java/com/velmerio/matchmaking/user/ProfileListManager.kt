/*
 * Keeps one process-wide list of profile uids tagged with its list type, where -1 means no list
 * yet. initList replaces the list, addRecentProfile appends while the type matches, and
 * getProfiles hands out a copy.
 */
package com.velmerio.matchmaking.user

/**
 * The profiles opened from one list (a ProfileType ordinal), in the order they were opened, so a
 * sliding profile screen can page back through them. A new list type starts a new list.
 */
object ProfileListManager {

    private var type = -1
    private val uids = ArrayList<String>()

    /** Starts the list of type with uid. */
    fun initList(type: Int, uid: String) {
        this.type = type
        uids.clear()
        uids.add(uid)
    }

    /** Adds uid to the list of type (moving it to the end if it is there), or starts that list. */
    fun addRecentProfile(type: Int, uid: String) {
        if (this.type != type) {
            initList(type, uid)
            return
        }
        // Example: [a, b] plus a becomes [b, a], so a uid is never listed twice.
        uids.remove(uid)
        uids.add(uid)
    }

    fun getType(): Int = type

    fun getProfiles(): List<String> = ArrayList(uids)
}
