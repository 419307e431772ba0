/*
 * Mutable holder for one chat row, filled through setters and read through getters, with no logic
 * of its own. Unset fields keep their Java defaults: null, 0 or false.
 */
package com.velmerio.matchmaking.watch.bean;

import com.velmerio.matchmaking.gift.model.GiftBean;

/**
 * One row of a live room's chat list: its message type, the text to show and who sent it.
 */
public class TCChatEntity {
    private int type;
    /**
     * CharSequence rather than String, so the content can carry styled spans as well as plain
     * text.
     */
    private CharSequence content;
    private String userId;
    private boolean mystery;
    private String avatar;
    private String avatarFrame;
    /**
     * Boxed Integer, so gender can be null for unset, unlike the primitive type and boxType, which
     * default to 0.
     */
    private Integer gender;
    private String bubbleUri;
    private int boxType;
    private GiftBean giftInfo;
    /**
     * Typed as Object: a reader must cast these to whatever the writer stored, and a wrong cast
     * fails with ClassCastException at the reader.
     */
    private Object spanWrapper;
    private Object extra;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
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

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBubbleUri() {
        return bubbleUri;
    }

    public void setBubbleUri(String bubbleUri) {
        this.bubbleUri = bubbleUri;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public Object getSpanWrapper() {
        return spanWrapper;
    }

    public void setSpanWrapper(Object spanWrapper) {
        this.spanWrapper = spanWrapper;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
