/*
 * Parses a group's chat history from JSON into typed message beans. fromJSON reads each entry of
 * the data array into a generic BaseCustomMsgBean and hands it to convertMsgBean, which picks a
 * concrete class by the numeric type. Only entries that convert are kept. Red packet messages also
 * take their current status from RedPacketCache during parsing.
 */
package com.velmerio.matchmaking.party.model

import com.velmerio.matchmaking.message.MsgUtil
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.matchmaking.message.msgbean.MsgBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmojiBarrageBean
import com.velmerio.matchmaking.message.msgbean.MsgEmotionBean
import com.velmerio.matchmaking.message.msgbean.MsgGiftBean
import com.velmerio.matchmaking.message.msgbean.MsgGroupSilenceBean
import com.velmerio.matchmaking.message.msgbean.MsgKickOutBean
import com.velmerio.matchmaking.message.msgbean.MsgRedPackageBean
import com.velmerio.matchmaking.party.RedPacketCache
import org.json.JSONObject

/**
 * 历史消息
 */
data class PartyChatHistoryBean(
    val group_id: String,
    val data: List<BaseCustomMsgBean>
) {
    companion object {
        @JvmStatic
        fun fromJSON(json: JSONObject): PartyChatHistoryBean? {
            val groupId = json.optString("group_id")
            val jsArray = json.optJSONArray("data")
            val msgList = ArrayList<BaseCustomMsgBean>()
            // Set once any entry converts, so the result tells a history with messages apart from
            // one with none.
            var contain = false
            jsArray?.let {
                for (i in 0 until jsArray.length()) {
                    val jsMsg = jsArray.optJSONObject(i)
                    // optJSONObject gives null for entries that are not objects, and those entries
                    // are skipped.
                    jsMsg?.let {
                        val frameMsgBean = BaseCustomMsgBean().apply {
                            type = jsMsg.optInt("type")
                            timestamp = jsMsg.optLong("timestamp")
                            data = jsMsg.optString("data")
                        }
                        val childMsg: BaseCustomMsgBean? = convertMsgBean(frameMsgBean)
                        childMsg?.let {
                            contain = true
                            msgList.add(it)
                        }
                    }
                }
            }
            // Returns null when data is absent or no entry converts. For example, entries of types
            // 81 and 999 give a bean holding only the type 81 message, while a lone 999 entry
            // gives null.
            return if (groupId != null && contain) {
                PartyChatHistoryBean(groupId, msgList)
            } else {
                null
            }
        }

        /** 按消息类型转换为具体的消息对象，不支持的类型返回 null */
        private fun convertMsgBean(frameMsgBean: BaseCustomMsgBean): BaseCustomMsgBean? {
            // Each known type code is parsed by MsgUtil into its bean class, except 83, which uses
            // MsgGiftBean's own parser. Unknown codes yield null and are dropped by fromJSON.
            return when (frameMsgBean.type) {
                81 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgBarrageBean::class.java
                    )
                }

                82 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgEmotionBean::class.java
                    )
                }

                83 -> {
                    MsgGiftBean.parseFromCustomMsg(frameMsgBean)
                }

                311 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgGroupSilenceBean::class.java
                    )
                }

                318 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgKickOutBean::class.java
                    )
                }

                453 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgEmojiBarrageBean::class.java
                    )
                }

                471 -> {
                    MsgUtil.parseBaseCustomMsg(
                        frameMsgBean, MsgRedPackageBean::class.java
                    )?.apply {
                        // Replaces any status parsed from the message with the one cached under
                        // its packet_id in RedPacketCache.
                        status = RedPacketCache.getPacketStatus(this.packet_id)
                    }
                }

                else -> null
            }

        }

    }
}
