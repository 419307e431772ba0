/*
 * Converts a Tencent IM message into the app's MessageInfo2 model. toMessageInfo copies the base
 * fields first. For custom elements it then parses the payload through MsgUtil to pick a status,
 * attach a parsed bean or drop the message. Last, it derives a sequence value from the send
 * status. toMessageInfoList wraps that single result in a list, and null, deleted or element-less
 * messages yield null from both.
 */
package com.velmerio.matchmaking.message.tencentim;

import com.velmerio.matchmaking.config.GlobalConfigService;
import com.velmerio.matchmaking.message.MsgUtil;
import com.velmerio.matchmaking.message.model.MessageInfo2;
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean;
import com.velmerio.matchmaking.message.msgbean.MsgIMSystemBean;
import com.velmerio.matchmaking.message.msgbean.MsgIMTextBean;
import com.dalrivex.utils.LivingLog;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息转换工具
 * 把腾讯提供的消息结构，转成我们自己定义的消息结构
 */
public class MessageInfoUtil {
    private static final String logTag = MessageInfoUtil.class.getSimpleName();

    /**
     * Returns null when the message fails the guard, but an empty list when it passes and
     * toMessageInfo still returns null, as with a hidden type-194 message.
     */
    public static List<MessageInfo2> toMessageInfoList(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage != null && v2TIMMessage.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED && v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            List<MessageInfo2> msgs = new ArrayList<>();
            MessageInfo2 msgInfo = toMessageInfo(v2TIMMessage);
            if (msgInfo != null) {
                msgs.add(msgInfo);
            }
            return msgs;
        }
        return null;
    }

    public static MessageInfo2 toMessageInfo(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage != null && v2TIMMessage.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED && v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            MessageInfo2 info = new MessageInfo2();
            String sender = v2TIMMessage.getSender();
            info.setTimMessage(v2TIMMessage);
            info.setMessageId(v2TIMMessage.getMsgID());
            info.setSelfSent(v2TIMMessage.isSelf());
            info.setSender(sender);
            info.setTimestamp(v2TIMMessage.getTimestamp());
            // Read is true only when the sender equals the logged-in user ID; a null sender would
            // throw NullPointerException here.
            info.setRead(sender.equals(V2TIMManager.getInstance().getLoginUser()));
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                // The bytes are decoded with the platform default charset; this string feeds the
                // error log and, for types 201 and up, the extra field.
                String extra = new String(customElem.getData());
                // A parse failure is logged and swallowed, so the message is still returned with
                // its base fields.
                try{
                    MsgUtil instance = MsgUtil.INSTANCE;
                    BaseCustomMsgBean bean = instance.parseCustomMsg(customElem.getData());
                    if(bean != null){
                        int type = bean.getType();
                        // Only types from 201 upward get status 128 and the raw payload. Lower
                        // types keep the base fields, except 194 and -10 which are handled below.
                        if(type >= 201){
                            info.setStatus(128);
                            info.setExtra(extra);
                            if(type == 201){
                                MsgIMTextBean imBean = instance.parseBaseCustomMsg(bean, MsgIMTextBean.class);
                                info.setImBean(imBean);
                            }
                        }else if(type == 194){
                            // Returning null drops the message entirely while the global config
                            // hides match messages.
                            if(GlobalConfigService.Companion.shouldHideMatchMsg()){
                                return null;
                            }
                        }else if(type == -10){
                            info.setImBean(instance.parseBaseCustomMsg(bean, MsgIMSystemBean.class));
                        }
                    }
                }catch (Exception e){
                    LivingLog.logError(logTag,"invalid json: " + extra + ", exception:" + e);
                }
            }
            // Sequence is set only for non-revoked messages whose sender is the current user: send
            // failure gives 3, success 2, sending 1, and other statuses keep the default; an own
            // message with SEND_SUCC gets 2.
            if (v2TIMMessage.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED && info.isRead()) {
                if (v2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                    info.setSequence(3);
                } else if (v2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                    info.setSequence(2);
                } else if (v2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
                    info.setSequence(1);
                }
            }
            return info;
        } else {
            LivingLog.logError(logTag,"ele2MessageInfo parameters error");
            return null;
        }
    }

}
