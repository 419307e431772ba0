package com.velmerio.matchmaking.user.model

import android.graphics.drawable.Drawable

// 文字和背景色样式的封装
data class ProfileTagStyle(
    val textColor: Int,
    val bgDrawable: Drawable
)
