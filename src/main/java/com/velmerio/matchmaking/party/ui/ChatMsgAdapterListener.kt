/*
 * Callbacks an adapter fires when a red package message or a user is clicked.
 */
package com.velmerio.matchmaking.party.ui

import com.velmerio.matchmaking.message.ClickUserBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean

interface ChatMsgAdapterListener {
    /**
     * 红包点击事件
     */
    fun onRedPackageClick(redPackage: MsgRedPackageBean)
    fun onUserClick(user: ClickUserBean)
}
