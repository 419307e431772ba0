/*
 * Builds a gift chat message from a generic custom message. The data field is read as a JSON
 * object, and its gift_info value is parsed into a GiftBean. Type and timestamp are then copied
 * from the source. Sender and receiver keep their null defaults.
 */
package com.velmerio.matchmaking.message.msgbean

import android.text.TextUtils
import com.velmerio.matchmaking.gift.model.GiftBean
import com.dalrivex.utils.JSONUtils
import org.json.JSONObject

/**
 *
 * @Description: IM赠送礼物
 */
class MsgIMGiftBean(val gift_info: GiftBean) : MsgIMBean() {

    companion object {

        fun parseFromCustomMsg(baseCustomMsgBean: BaseCustomMsgBean): MsgIMGiftBean? {

            // Null or empty data returns null before JSONObject is built, since JSONObject rejects
            // empty text.
            if (TextUtils.isEmpty(baseCustomMsgBean.data)) {
                return null;
            }
            val longLinkData = JSONObject(baseCustomMsgBean.data)
            // optString gives an empty string instead of throwing when gift_info is absent.
            val gift: GiftBean? = JSONUtils.parseJson(
                GiftBean::class.java, "${
                    longLinkData.optString("gift_info")
                }"
            );
            // A gift that fails to parse yields null, not a message without a gift.
            if (gift != null) {
                val giftMsgBean = MsgIMGiftBean(gift);
                giftMsgBean.type = baseCustomMsgBean.type;
                giftMsgBean.timestamp = baseCustomMsgBean.timestamp;
                return giftMsgBean;
            }

            return null;

        }
    }
}
