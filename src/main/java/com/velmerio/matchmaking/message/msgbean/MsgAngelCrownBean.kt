/*
 * Builds a crown message from a generic custom message by reading the JSON in its data field.
 * Sender, receiver and gift info are each parsed on their own, and the result is null unless all
 * three parse.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils

import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.utils.JSONUtils

import org.json.JSONObject

data class MsgAngelCrownBean(
        val angel_level: Int?
):MsgGiftBean(){
    companion object{
        fun fromBaseCustomMsg(baseCustomMsgBean: BaseCustomMsgBean):MsgAngelCrownBean?{
            // Null or empty data returns null before any parsing, but malformed JSON still throws
            // from the JSONObject constructor.
            if(TextUtils.isEmpty(baseCustomMsgBean.data)){
                return null
            }
            val dataJson = JSONObject(baseCustomMsgBean.data)
            val senderJson = dataJson.optString("sender")
            val sender = JSONUtils.parseJson(UserOperatorPrivilegeBean::class.java, senderJson)
            val receiverJson = dataJson.optString("receiver")
            val receiver = JSONUtils.parseJson(UserInfoBean::class.java, receiverJson)
            val giftInfoJson = dataJson.optString("gift_info")
            val giftInfo = if (giftInfoJson != null) JSONUtils.parseJson(GiftBean::class.java, giftInfoJson) else null
            // optInt gives 0 when angel_level is missing or not numeric, so an absent level reads
            // as level 0.
            val angelLevel = dataJson.optInt("angel_level")
            val liveId = dataJson.optString("live_id")
            // Level and live id never block creation; only the three parsed objects decide it.
            return if(sender != null && receiver != null && giftInfo != null){
                MsgAngelCrownBean(angelLevel).apply {
                    type = baseCustomMsgBean.type
                    timestamp = baseCustomMsgBean.timestamp
                    live_id = liveId
                    this.receiver = receiver
                    this.sender = sender
                    this.gift_info = giftInfo
                }
            }else{
                null
            }
        }
    }
}
