/*
 * Callbacks for short and long presses on a chat group entry.
 */
package com.velmerio.matchmaking.message.tencentim.conversation2

import com.velmerio.matchmaking.party.model.ChatGroupInfoBean

interface IMGroupListener {
    fun onGroupClick(groupInfoBean: ChatGroupInfoBean)
    fun onGroupLongClick(groupInfoBean: ChatGroupInfoBean)
}
