package com.velmerio.matchmaking.dynamic.model

import com.velmerio.matchmaking.live.model.FeedBean
import com.velmerio.matchmaking.user.model.UserInfoBean

/**
 * <pre>
 *     desc   : 动态列表点赞的用户头像获取
 * </pre>
 */
class DynamicBean(
    val image: FeedBean?,
    val recently_liked:List<UserInfoBean>?
)
