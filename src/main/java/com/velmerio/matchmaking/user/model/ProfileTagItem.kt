package com.velmerio.matchmaking.user.model

// tag文字和样式的封装
data class ProfileTagItem(
    val text: String,
    val selectStyle: ProfileTagStyle,
    val normalStyle: ProfileTagStyle,
    var select: Boolean
)
