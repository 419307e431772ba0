/*
 * Wrapper for one chat message, holding either a V2TIMMessage or a custom MsgIMBean, plus sender,
 * timestamp, status, sequence and read state. Instances sort by ascending timestamp, and messageId
 * breaks ties, so equal-time messages still get a fixed order.
 */
package com.velmerio.matchmaking.message.model;

import com.velmerio.matchmaking.message.msgbean.MsgIMBean;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.UUID;

/**
 * Common data structure for messages
 */
public class MessageInfo2 implements Comparable<MessageInfo2> {
    private final String tag = "MessageInfo";
    /**
     * v2 消息体是V2TIMMessage
     */
    private V2TIMMessage timMessage;

    /**
     * 自定义消息使用这个
     */
    private MsgIMBean imBean;


    private String messageId;

    private long revision = 0;
    private String sender;
    private boolean selfSent;

    private long timestamp;
    private int sequence = 0;
    private int status;
    private Object extra;
    private boolean read;

    public MessageInfo2() {
        // Every new instance gets a random UUID as its id, so tie-breaks in compareTo have an id
        // to use even if setMessageId is never called.
        messageId = UUID.randomUUID().toString();
    }


    @Override
    public int compareTo(MessageInfo2 other) {
        // Equal timestamps fall back to string order of the ids, which throws NullPointerException
        // if this messageId was set to null. For example, timestamps 5 and 9 give -1, and two
        // messages at 5 are ordered by their ids.
        if (this.timestamp == other.timestamp) {
            return this.messageId.compareTo(other.messageId);
        }
        return this.timestamp < other.timestamp ? -1 : 1;
    }

    public MsgIMBean getImBean() {
        return imBean;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isRead() {
        return read;
    }

    public void setImBean(MsgIMBean imBean) {
        this.imBean = imBean;
    }


    public void setExtra(Object extra) {
        this.extra = extra;
    }


    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * Replaces the random UUID assigned in the constructor, which changes how this message orders
     * against others with the same timestamp.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelfSent(boolean selfSent) {
        this.selfSent = selfSent;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;

    }
}
