/*
 * Feed entry that carries a list of users and sets its feed type to the recent-liked value when it
 * is constructed.
 */
package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.live.model.FeedType
import com.velmerio.matchmaking.user.model.UserInfoBean

data class RecentlyLikedWrapperBean(val recently_liked: List<UserInfoBean>) :
    FeedBean() {
    init {
        type = FeedType.FEED_TYPE_RECENT_LIKED.value
    }
}
