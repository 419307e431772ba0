/*
 * Describes one share request for any platform: message type, text fields, web URL, mini program
 * details, image or emoji bytes and paths, plus scope and redirect URI. It is a plain bean with
 * getters and setters, and it can travel through a Parcel or through Java serialization. The
 * Parcel form is a fixed field order written by writeToParcel and read back by readFromParcel,
 * with each byte array prefixed by its length.
 */
package com.dalrivex.lib.share.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareParam implements Parcelable, Serializable {

    /**
     * Values for messageType. The numbers are kept as defined, with gaps at 4 and 7, and nothing
     * here checks that messageType holds one of them.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_WEBPAGE = 2;
    public static final int MSG_TYPE_IMAGE = 3;
    public static final int MSG_TYPE_MINI_PROGRAM = 5;
    public static final int MSG_TYPE_EMOJI = 6;
    public static final int MSG_TYPE_STORY = 8;

    /**
     * Strings and arrays default to null and ints to 0 until a setter or readFromParcel assigns
     * them.
     */
    private String appName;
    private String title;
    private String text;
    private String description;
    /**
     * Getters and setters hand out and store the same array reference, so later edits to the array
     * show through.
     */
    private byte[] thumbData;
    private byte[] imageData;
    private byte[] emojiData;
    private String imageUrl;
    private String imageLocalUrl;
    private String videoPath;
    private String webUrl;
    private int messageType;

    private String miniProgName;
    private String miniProgPath;
    private int miniProgType;

    private String scope;
    private String redirectUri;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel exactly: strings and ints first, then three
     * length-prefixed byte arrays, then the remaining strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(description);
        dest.writeInt(messageType);
        dest.writeString(webUrl);

        dest.writeString(miniProgName);
        dest.writeString(miniProgPath);
        dest.writeInt(miniProgType);

        // A null or empty array writes only a 0 length and no array, so an empty array comes back
        // as null after a round trip. Example: 3 thumb bytes write the int 3 and then the array.
        if (thumbData!=null&&thumbData.length>0) {
            dest.writeInt(thumbData.length);
            dest.writeByteArray(thumbData);
        } else {
            dest.writeInt(0);
        }
        if (imageData!=null&&imageData.length>0) {
            dest.writeInt(imageData.length);
            dest.writeByteArray(imageData);
        } else {
            dest.writeInt(0);
        }
        if (emojiData!=null&&emojiData.length>0) {
            dest.writeInt(emojiData.length);
            dest.writeByteArray(emojiData);
        } else {
            dest.writeInt(0);
        }

        dest.writeString(imageUrl);
        dest.writeString(imageLocalUrl);
        dest.writeString(videoPath);
        dest.writeString(scope);
        dest.writeString(redirectUri);
    }

    /**
     * Framework hook that rebuilds a ShareParam from a Parcel through the Parcel constructor.
     */
    public static Creator<ShareParam> CREATOR=new Creator<ShareParam>() {
        @Override
        public ShareParam createFromParcel(Parcel source) {
            return new ShareParam(source);
        }

        @Override
        public ShareParam[] newArray(int size) {
            return new ShareParam[size];
        }
    };

    /**
     * Reads fields in the same sequence writeToParcel wrote them; reading out of order would shift
     * every later value.
     */
    private void readFromParcel(Parcel source) {
        appName=source.readString();
        title=source.readString();
        text=source.readString();
        description=source.readString();
        messageType=source.readInt();
        webUrl=source.readString();

        miniProgName=source.readString();
        miniProgPath=source.readString();
        miniProgType=source.readInt();

        int length;
        // The length prefix sizes the array before readByteArray, which needs an array whose
        // length matches the one writeByteArray recorded. A 0 leaves the field null.
        length=source.readInt();
        if (length!=0) {
            thumbData=new byte[length];
            source.readByteArray(thumbData);
        }

        length=source.readInt();
        if (length!=0) {
            imageData=new byte[length];
            source.readByteArray(imageData);
        }

        length=source.readInt();
        if (length!=0) {
            emojiData=new byte[length];
            source.readByteArray(emojiData);
        }

        // These five strings come after the arrays in both read and write, so a new field belongs
        // at the end of both methods.
        imageUrl=source.readString();
        imageLocalUrl=source.readString();

        videoPath=source.readString();
        scope=source.readString();
        redirectUri=source.readString();

    }

    public ShareParam() {

    }

    /**
     * Used by CREATOR; fills every field from the Parcel in writeToParcel's order.
     */
    public ShareParam(Parcel source) {

        readFromParcel(source);

    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getEmojiData() {
        return emojiData;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getImageLocalUrl() {
        return imageLocalUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMiniProgName() {
        return miniProgName;
    }

    public String getMiniProgPath() {
        return miniProgPath;
    }

    public int getMiniProgType() {
        return miniProgType;
    }


    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    public String getText() {
        return text;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setAppName(String appName) {
        this.appName=appName;
    }

    public void setDescription(String description) {
        this.description=description;
    }

    public void setEmojiData(byte[] emojiData) {
        this.emojiData=emojiData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData=imageData;
    }

    public void setImageLocalUrl(String imageLocalUrl) {
        this.imageLocalUrl=imageLocalUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }

    public void setMessageType(int messageType) {
        this.messageType=messageType;
    }

    public void setMiniProgName(String miniProgName) {
        this.miniProgName=miniProgName;
    }

    public void setMiniProgPath(String miniProgPath) {
        this.miniProgPath=miniProgPath;
    }

    public void setMiniProgType(int miniProgType) {
        this.miniProgType=miniProgType;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri=redirectUri;
    }

    public void setScope(String scope) {
        this.scope=scope;
    }

    public void setText(String text) {
        this.text=text;
    }

    public void setThumbData(byte[] thumbData) {
        this.thumbData=thumbData;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath=videoPath;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl=webUrl;
    }
}
