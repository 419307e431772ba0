/*
 * Lets a mini card's host react to clicks on the card or on the user's info, and to content
 * changes.
 */
package com.velmerio.matchmaking.user.ui

import com.velmerio.matchmaking.user.model.UserInfoBean
import com.velmerio.matchmaking.user.model.UserMiniCardBean

interface MiniCardCallback {
    fun onMiniCardClick(bean: UserMiniCardBean)
    fun onUserInfoClick(userInfoBean: UserInfoBean)
    fun onContentUpdate(content: String)
}
