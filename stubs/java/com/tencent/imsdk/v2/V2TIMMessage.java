/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

/**
 * One message as its owner's store holds it: the sender's copy and the receiver's copy are
 * separate objects with the same msgID (isSelf, isPeerRead and localCustomInt are per side).
 */
public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    final String msgID;
    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;
    final V2TIMImageElem imageElem;
    final V2TIMSoundElem soundElem;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    int status;
    boolean self;
    boolean peerRead;
    /** False for a one-to-one copy stored while its receiver was logged out, until their next login throws it. */
    boolean heard = true;
    private int localCustomInt;

    V2TIMMessage(String msgID, int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem,
                 V2TIMImageElem imageElem, V2TIMSoundElem soundElem) {
        this.msgID = msgID;
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
        this.imageElem = imageElem;
        this.soundElem = soundElem;
    }

    /** The receiver's copy of a sent message. */
    V2TIMMessage copyFor(String peer) {
        V2TIMMessage copy = new V2TIMMessage(msgID, elemType, textElem, customElem, imageElem, soundElem);
        copy.sender = sender;
        copy.userID = peer;
        copy.groupID = groupID;
        copy.timestamp = timestamp;
        copy.status = status;
        return copy;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public String getSender() {
        return sender;
    }

    /** The other party of a one-to-one message. */
    public String getUserID() {
        return userID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }
}
