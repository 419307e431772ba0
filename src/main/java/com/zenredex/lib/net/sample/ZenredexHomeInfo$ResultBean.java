/*
 * Plain data bean for one result entry, with a private field and a public getter and setter for
 * each value. No setter validates or converts its input, so null and any object are stored as
 * given. Most fields are Strings, including ones whose names suggest counts, so callers parse them
 * themselves if they need numbers. The snake_case field names and accessors match keys verbatim
 * for any name-based mapper.
 */
package com.zenredex.lib.net.sample;

public class ZenredexHomeInfo$ResultBean {
    private String comment;
    private String down;
    private String forward;
    private String header;
    /**
     * Typed Object, so it holds whatever shape it was set with. Callers must check the runtime
     * type before casting.
     */
    private Object images;
    private String name;
    private String passtime;
    private String sid;
    private String text;
    private String thumbnail;
    /**
     * All five top_comments fields are Object-typed in the same way and may hold a list, a map, a
     * string or null.
     */
    private Object top_comments_content;
    private Object top_comments_header;
    private Object top_comments_name;
    private Object top_comments_uid;
    private Object top_comments_voiceuri;
    private String type;
    private String uid;
    private String up;
    private String video;

    /**
     * Each getter returns the stored reference unchanged; for Object fields the caller receives
     * the same instance that was set.
     */
    public String getComment() {
        return comment;
    }

    public String getDown() {
        return down;
    }

    public String getForward() {
        return forward;
    }

    public String getHeader() {
        return header;
    }

    public Object getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPasstime() {
        return passtime;
    }

    public String getSid() {
        return sid;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getTop_comments_content() {
        return top_comments_content;
    }

    public Object getTop_comments_header() {
        return top_comments_header;
    }

    public Object getTop_comments_name() {
        return top_comments_name;
    }

    public Object getTop_comments_uid() {
        return top_comments_uid;
    }

    public Object getTop_comments_voiceuri() {
        return top_comments_voiceuri;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUp() {
        return up;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Each setter simply overwrites its field, so a later call replaces an earlier value and null
     * clears it.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImages(Object images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTop_comments_content(Object top_comments_content) {
        this.top_comments_content = top_comments_content;
    }

    public void setTop_comments_header(Object top_comments_header) {
        this.top_comments_header = top_comments_header;
    }

    public void setTop_comments_name(Object top_comments_name) {
        this.top_comments_name = top_comments_name;
    }

    public void setTop_comments_uid(Object top_comments_uid) {
        this.top_comments_uid = top_comments_uid;
    }

    public void setTop_comments_voiceuri(Object top_comments_voiceuri) {
        this.top_comments_voiceuri = top_comments_voiceuri;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
