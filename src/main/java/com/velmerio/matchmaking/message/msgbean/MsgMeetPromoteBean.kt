/*
 * Holds a promote message that is built from a generic custom message by parsing its data JSON
 * field by field. The result can also be turned into a gift message that only plays an animation.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.utils.JSONUtils
import org.json.JSONObject

data class MsgMeetPromoteBean(
        val live_id: String?,
        val sweet_value: Long?,
        val uid_info: UserInfoBean?,
        val choose_uid_info: UserInfoBean?,
        val gift: GiftBean,
        val desc: String?,
        val level: Int
) : BaseCustomMsgBean() {

    companion object {
        /**
         * Returns null when data is empty or when the sender, receiver or gift cannot be parsed;
         * otherwise it copies type and timestamp from the source.
         */
        fun fromCustomMsg(baseCustomMsgBean: BaseCustomMsgBean): MsgMeetPromoteBean? {
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null
            }

            val jsonObject = JSONObject(baseCustomMsgBean.data)

            val sender = JSONUtils.parseJson(UserInfoBean::class.java, jsonObject.optString("uid_info"))
            val receiver = JSONUtils.parseJson(UserInfoBean::class.java, jsonObject.optString("choose_uid_info"))
            val giftBean = jsonObject.optString("gift")?.let {
                JSONUtils.parseJson(GiftBean::class.java, it)
            }

            val sweet_value = jsonObject.optLong("sweet_value")
            val live_id = jsonObject.optString("live_id")
            val content = jsonObject.optString("desc")
            // A missing level falls back to 1, and a missing sweet_value becomes 0 through
            // optLong.
            val level = jsonObject.optInt("level", 1)

            if (sender == null || receiver == null || giftBean == null || content == null) {
                return null
            }

            val msgMeetPromoteBean = MsgMeetPromoteBean(
                    live_id,
                    sweet_value,
                    sender,
                    receiver,
                    giftBean,
                    content,
                    level)
            // Type and timestamp belong to the base class, so they are copied from the source
            // message rather than parsed.
            msgMeetPromoteBean.type = baseCustomMsgBean.type
            msgMeetPromoteBean.timestamp = baseCustomMsgBean.timestamp

            return msgMeetPromoteBean
        }

    }
    /**
     * Wraps this bean as extraData in a gift message flagged onlyAnim and aimed at the chosen
     * user.
     */
    fun convertMsgGiftBean(): MsgGiftBean {
        val msgGiftBean = MsgGiftBean()
        msgGiftBean.onlyAnim = true
        msgGiftBean.extraData = this
        msgGiftBean.live_id = live_id
        msgGiftBean.receiver = choose_uid_info
        return msgGiftBean
    }
}
