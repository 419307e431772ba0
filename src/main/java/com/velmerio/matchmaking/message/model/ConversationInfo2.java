/*
 * Conversation-list entry built on BaseConversationInfo. It holds the id, unread count, title,
 * group flag and the last message with its time. Sorting puts conversations that MsgUtil treats as
 * service or operator first, then orders the rest newest first, using the base class's getText()
 * as the identifying value.
 */
package com.velmerio.matchmaking.message.model;

import androidx.annotation.NonNull;

import com.velmerio.matchmaking.message.MsgUtil;

import java.io.Serializable;

public class ConversationInfo2 extends BaseConversationInfo implements Serializable, Comparable<ConversationInfo2> {
    private String conversationId;
    private int type;
    private int unreadCount;
    private String title;
    private boolean isGroup;
    private long lastMessageTime;

    private MessageInfo2 lastMessage;

    public ConversationInfo2() {
        // Passes the value 1 to the base constructor for every instance.
        super(1);
    }

    @Override
    public String toString() {
        // The field labelled id in this output is getText() from the base class, not
        // conversationId.
        return
                "ConversationInfo{" +
                        "type=" + type +
                        ", unRead=" + unreadCount +
                        ", conversationId='" + conversationId + '\'' +
                        ", id='" + getText() + '\'' +
                        ", title='" + title + '\'' +
                        ", isGroup=" + isGroup +
                        ", lastMessageTime=" + lastMessageTime +
                        ", lastMessage=" + lastMessage +
                        '}';
    }


    public MessageInfo2 getLastMessage() {
        return lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setLastMessage(MessageInfo2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    // Service/operator conversations come first, the rest by newest last message.
    @Override
    public int compareTo(@NonNull ConversationInfo2 o) {
        // For example, two ordinary entries with times 200 and 100: Long.compare(100, 200) returns
        // -1 for the 200 entry, so the newer one sorts first. When both entries are service or
        // operator, they also fall through to the time order.
        boolean isSelfSystem = MsgUtil.INSTANCE.isServiceOrOperator(getText());
        boolean isOtherSystem = MsgUtil.INSTANCE.isServiceOrOperator(o.getText());
        if (isSelfSystem && !isOtherSystem) {
            return -1;
        }
        if (!isSelfSystem && isOtherSystem) {
            return 1;
        }
        // Returns 0 for equal timestamps, so equal-time entries compare as equal.
        return Long.compare(o.lastMessageTime, lastMessageTime);
    }
}
