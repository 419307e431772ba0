/*
 * A process-wide map from uid to CacheStateBean. Profile updates and online updates write
 * different fields of the same entry, so neither one erases the other.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

object StateCache {
    private val stateMap = HashMap<String, CacheStateBean>()

    fun getState(uid: String) = stateMap[uid]

    fun clear() {
        stateMap.clear()
    }

    /**
     * A first insert stores the passed bean itself. Later updates keep the existing online value
     * and overwrite the profile fields, nulls included.
     */
    fun updateState(stateBean: CacheStateBean) {
        val cache = stateMap[stateBean.uid]
        if (cache == null) {
            stateMap[stateBean.uid] = stateBean
        } else {
            cache.avatar = stateBean.avatar
            cache.gender = stateBean.gender
            cache.friendship = stateBean.friendship
            cache.nickname = stateBean.nickname
        }
    }

    /**
     * A new entry created here has only uid and online set.
     */
    fun updateOnline(uid: String, status: Int) {
        val cache = stateMap[uid]
        if (cache == null) {
            stateMap[uid] = CacheStateBean(uid, status)
        } else {
            cache.online = status
        }
    }

}
