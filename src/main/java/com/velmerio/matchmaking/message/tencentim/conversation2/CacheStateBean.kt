/*
 * Mutable per-user state keyed by uid, which StateCache keeps and updates in place.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.message.msgbean.FriendshipBean

data class CacheStateBean(
    val uid: String,
    var online: Int? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: Int? = null,
    var friendship: FriendshipBean? = null,
) {

    /**
     * False when friendship or its is_friend is null.
     */
    val isFriend: Boolean get() = friendship?.is_friend == true

}
