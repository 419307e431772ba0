/*
 * Models a gift custom message, built from a base message's JSON data by parseFromCustomMsg, which
 * yields null unless sender, receiver and gift all parse. The helpers read the optional fields: a
 * barrage is allowed unless explicitly disabled, and the repeat count falls back to 1.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils
import com.velmerio.matchmaking.gift.model.GiftBean
import com.velmerio.matchmaking.user.model.UserInfoBean
import com.dalrivex.utils.JSONUtils
import org.json.JSONObject

open class MsgGiftBean : BaseCustomMsgBean() {
    var live_id: String? = null
    var sender: UserOperatorPrivilegeBean? = null
    var repeatId: String? = null
    var receiver: UserInfoBean? = null//接收者信息
    var gift_info: GiftBean? = null
    var number: Int? = null
    var disable_barrage:Boolean? =null

    var msg_id:Long? = null
    var extraData:Any? = null
    var onlyAnim:Boolean=false

    fun supportBarrage(): Boolean {
        // Null counts as allowed; only an explicit true disables.
        return disable_barrage != true
    }

    // 默认1个
    fun getRepeatNum():Int{
        // Elvis binds tighter than >, so null, 0 or a negative count such as -2 all give 1.
        return if(number ?: 0 >0){
            number!!
        }else 1
    }
    companion object{
        fun parseFromCustomMsg(baseCustomMsgBean: BaseCustomMsgBean): MsgGiftBean?{
            if(TextUtils.isEmpty(baseCustomMsgBean.data)) return null
            // Malformed data makes the JSONObject constructor throw instead of returning null.
            val jsonObject = JSONObject(baseCustomMsgBean.data)
            val sender = JSONUtils.parseJson(UserOperatorPrivilegeBean::class.java,jsonObject.optString("sender"))
            val userInfo = JSONUtils.parseJson(UserInfoBean::class.java,jsonObject.optString("receiver"))
            val giftBean = JSONUtils.parseJson(GiftBean::class.java,jsonObject.optString("gift_info"))
            // optString gives an empty string, not null, for a missing key.
            val repeatId = jsonObject.optString("repeat_id")
            val liveId = jsonObject.optString("live_id")
            val number = jsonObject.optInt("number",1)// 默认1
            val disableBarrage= jsonObject.optBoolean("disable_barrage",false)
            if (sender == null || userInfo == null || giftBean == null) return null
            return MsgGiftBean().apply {
                // Only type and timestamp come from the base; msg_id, extraData and onlyAnim keep
                // their defaults.
                type=baseCustomMsgBean.type
                timestamp=baseCustomMsgBean.timestamp
                live_id=liveId
                receiver=userInfo
                this.sender=sender
                this.repeatId=repeatId
                gift_info=giftBean
                this.number = number
                this.disable_barrage=disableBarrage
            }
        }
    }
}
