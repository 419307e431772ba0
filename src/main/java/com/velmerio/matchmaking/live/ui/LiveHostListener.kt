/*
 * Receives click and long-click events on a host member, each given that user's UserInfoBean.
 */
package com.velmerio.matchmaking.live.ui

import com.velmerio.matchmaking.user.model.UserInfoBean

interface LiveHostListener {
    /**
     * 点击了成员
     */
    fun onHostUserClick(userItem: UserInfoBean)

    /**
     * 长按了成员
     */
    fun onHostUserLongClick(userItem: UserInfoBean)
}
