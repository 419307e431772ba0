/*
 * A Parcelable holder for one tag's text and display state, which the tag views use to bind,
 * select and report tags. Equality and ordering are both based on the text when it is non-empty.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order for a tag
 * to survive being passed through a Parcel.
 */
package com.dalrivex.baseui.views.widget.tag;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class Tag implements Parcelable, Comparable<Tag> {
    /**
     * UnsetTagView overwrites this with the tag's index in its list on every rebuild.
     */
    public int position;
    public String text;
    public boolean edit;
    /**
     * UnsetTagView reads this to pick the tags to preselect; afterwards the item view keeps it in
     * step with its selected state.
     */
    public boolean selected;
    public String sex;
    /**
     * When true, clicking the item reports it but does not toggle its selection.
     */
    public boolean add;
    /**
     * Defaults to true; only the two-argument text constructor and parceling change it.
     */
    public boolean isOfficial = true;
    public long count;
    public int type;
    public int marked = 0;
    public boolean enableTagSuffixCount = false;

    public Tag(String text) {
        this.text = text;
    }

    public Tag(String text, boolean isOfficial) {
        this.text = text;
        this.isOfficial = isOfficial;
    }

    public Tag(int position, String text, boolean edit, boolean selected) {
        this.position = position;
        this.text = text;
        this.edit = edit;
        this.selected = selected;
    }

    public Tag(int position, String text, boolean edit, boolean selected, boolean add) {
        this.position = position;
        this.text = text;
        this.edit = edit;
        this.selected = selected;
        this.add = add;
    }

    public Tag(int position, String text, boolean edit, boolean selected, String sex) {
        this.position = position;
        this.text = text;
        this.edit = edit;
        this.selected = selected;
        this.sex = sex;
    }

    public Tag(String text, int type) {
        this.text = text;
        this.position = type;
    }

    public Tag() {

    }

    @Override
    public boolean equals(Object o) {
        // Two tags with non-empty text are equal when their texts match, whatever their other
        // fields, so Tag("a") equals Tag("a", false); if either text is null or empty it falls
        // back to identity.
        Tag tag = (Tag) o;
        return TextUtils.isEmpty(this.text) || TextUtils.isEmpty(tag.text) ? super.equals(o) : TextUtils.equals(this.text, tag.text);
    }

    public String getLabel() {
        return text;
    }

    public boolean isOfficial() {
        return isOfficial;
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(text);
    }

    public void setOfficial(boolean official) {
        isOfficial = official;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "position=" + position +
                ", text='" + text + '\'' +
                ", edit=" + edit +
                ", selected=" + selected +
                ", sex='" + sex + '\'' +
                ", add=" + add +
                ", count=" + count +
                ", type=" + type +
                ", marked=" + marked +
                ", enableTagSuffixCount=" + enableTagSuffixCount +
                '}';
    }

    @Override
    public int compareTo(@NonNull Tag o) {
        // Returns 0 for null or empty text; otherwise orders by text, returning 0 for equal text.
        if (o == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(o.text)) {
            // signum maps any String difference to -1, 0 or 1; "apple" against "banana" gives -1.
            return Integer.signum(text.compareTo(o.text));
        } else {
            return 0;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 or 0; isOfficial goes last, after
        // enableTagSuffixCount.
        dest.writeInt(this.position);
        dest.writeString(this.text);
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.sex);
        dest.writeByte(this.add ? (byte) 1 : (byte) 0);
        dest.writeLong(this.count);
        dest.writeInt(this.type);
        dest.writeInt(this.marked);
        dest.writeByte(this.enableTagSuffixCount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOfficial ? (byte) 1 : (byte) 0);
    }

    protected Tag(Parcel in) {
        // Reads must mirror writeToParcel exactly; reordering either side shifts every later
        // field.
        this.position = in.readInt();
        this.text = in.readString();
        this.edit = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.sex = in.readString();
        this.add = in.readByte() != 0;
        this.count = in.readLong();
        this.type = in.readInt();
        this.marked = in.readInt();
        this.enableTagSuffixCount = in.readByte() != 0;
        this.isOfficial = in.readByte() != 0;
    }

    /**
     * The Parcelable framework finds this static field by name to rebuild tags and tag arrays.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
