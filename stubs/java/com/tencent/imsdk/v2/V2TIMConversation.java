/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/** A conversation in the logged-in user's list: its last message, unread count and pin. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String userID;
    final String groupID;
    V2TIMMessage lastMessage;
    int unreadCount;
    boolean pinned;

    V2TIMConversation(String conversationID, int type, String userID, String groupID) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's id: in-process users have no profile names. */
    public String getShowName() {
        return type == V2TIM_C2C ? userID : groupID;
    }

    public String getFaceUrl() {
        // Always null here; the SDK gives the peer's or the group's avatar address.
        return null;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }
}
