package com.velmerio.matchmaking.user.model

import com.velmerio.matchmaking.message.db.User

/**
 * 数据模型：用户详情 和 本地数据库 User
 */
data class UserDetailAndUser(
    val detail: UserDetailBean,
    val user: User
)
