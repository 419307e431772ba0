package com.velmerio.matchmaking.watch.bean;

import com.velmerio.matchmaking.gift.model.GiftBean;
import com.velmerio.matchmaking.span.base.wrapper.SpanArrayWrapper;

/**
 * One line of a room's chat list: its styled text and type, and who it is from (uid, avatar,
 * frame, gender, badges, bubble). extra carries what a type needs (a join banner's bean).
 */
public class TCChatEntity {
    private CharSequence content;
    private int type;
    private String userId;
    private boolean mystery;
    private SpanArrayWrapper spanWrapper;
    private String bubbleUri;
    private GiftBean giftInfo;
    private int gender;
    private String avatar;
    private String avatarFrame;
    private int boxType;
    private Object extra;

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMystery() {
        return mystery;
    }

    public void setMystery(boolean mystery) {
        this.mystery = mystery;
    }

    public SpanArrayWrapper getSpanWrapper() {
        return spanWrapper;
    }

    public void setSpanWrapper(SpanArrayWrapper spanWrapper) {
        this.spanWrapper = spanWrapper;
    }

    public String getBubbleUri() {
        return bubbleUri;
    }

    public void setBubbleUri(String bubbleUri) {
        this.bubbleUri = bubbleUri;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
