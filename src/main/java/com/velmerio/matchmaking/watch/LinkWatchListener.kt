/*
 * Receives a link session's events: an invitation, a request sent, a timeout, a cancel, an
 * acceptance or a rejection, a partner change, a mic toggle and the end of the link.
 */
package com.velmerio.matchmaking.watch

import com.velmerio.matchmaking.user.model.UserInfoBean

interface LinkWatchListener {
    fun onLinkInvited(userInfoBean: UserInfoBean)
    fun onLinkRequestSent(userInfoBean: UserInfoBean)
    fun onLinkTimeout()
    fun onLinkCancelled()
    fun onLinkAccepted(userInfoBean: UserInfoBean)
    fun onLinkRejected()

    /**
     *@desc 连麦对象
     */
    fun onLinkPartnerChanged(userInfoBean: UserInfoBean?)
    fun onMicEnabledChanged(enable: Boolean)

    /**
     *@desc 连麦结束
     */
    fun onLinkEnded()
}
