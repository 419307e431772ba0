/*
 * Parcelable description of one chat: its name, type and id, both participants, room details,
 * block and online state, and the friendship data. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. The `@`-info list is static, so it is shared by all
 * instances and is never parcelled.
 */
package com.velmerio.matchmaking.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velmerio.matchmaking.message.msgbean.FriendshipBean;
import com.velmerio.matchmaking.message.msgbean.UserOperatorBean;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.util.List;

public class ChatInfo2 implements Parcelable {
    private String chatName;
    /**
     * Starts as 1 unless setType or the Parcel constructor replaces it.
     */
    private int type = 1;
    private String id;
    private boolean isTopChat;

    /**
     * Static, so setAtInfoList on any instance replaces the list that every instance returns. It
     * is not parcelled, so it does not travel with a ChatInfo2 that is sent through a Parcel.
     */
    private static List<V2TIMGroupAtInfo> atInfoList;
    public UserOperatorBean userTarget;
    public UserOperatorBean mySelf;

    public String roomId;
    public int roomType;
    public int onlineStatus;
    public boolean isBlocked;

    public String online;
    public FriendshipBean friendshipBean;


    public ChatInfo2() {
    }

    public ChatInfo2(String id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is one byte and
     * any nonzero value is true. Nested beans are read with their own class loader.
     */
    protected ChatInfo2(Parcel in) {
        chatName = in.readString();
        type = in.readInt();
        id = in.readString();
        userTarget = in.readParcelable(UserOperatorBean.class.getClassLoader());
        mySelf = in.readParcelable(UserOperatorBean.class.getClassLoader());
        isTopChat = in.readByte() != 0;
        roomId = in.readString();
        roomType = in.readInt();
        online = in.readString();
        isBlocked = in.readByte() != 0;
        onlineStatus = in.readInt();
        friendshipBean = in.readParcelable(FriendshipBean.class.getClassLoader());
    }

    public static final Creator<ChatInfo2> CREATOR = new Creator<ChatInfo2>() {
        @Override
        public ChatInfo2 createFromParcel(Parcel in) {
            return new ChatInfo2(in);
        }

        @Override
        public ChatInfo2[] newArray(int size) {
            return new ChatInfo2[size];
        }
    };

    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    public String getChatName() {
        return chatName;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isTopChat() {
        return isTopChat;
    }

    public void setAtInfoList(List<V2TIMGroupAtInfo> atInfoList) {
        ChatInfo2.atInfoList = atInfoList;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopChat(boolean topChat) {
        this.isTopChat = topChat;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(chatName);
        parcel.writeInt(type);
        parcel.writeString(id);
        parcel.writeParcelable(userTarget, i);
        parcel.writeParcelable(mySelf, i);
        // Booleans are written as byte 1 or 0 to match the readByte() != 0 checks. Any new field
        // must go in at the same position in the Parcel constructor.
        parcel.writeByte((byte) (isTopChat ? 1 : 0));
        parcel.writeString(roomId);
        parcel.writeInt(roomType);
        parcel.writeString(online);
        parcel.writeByte((byte) (isBlocked ? 1 : 0));
        parcel.writeInt(onlineStatus);
        parcel.writeParcelable(friendshipBean, i);
    }
}
