package com.velmerio.matchmaking.message.tencentim;

import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean;

/**
 * 订阅监听自定义消息
 */
public interface IIMCustomMsgListener {

    /**
     * 监听的自定义消息回调
     */
    void onCustomMsg(BaseCustomMsgBean baseMsg);
}
