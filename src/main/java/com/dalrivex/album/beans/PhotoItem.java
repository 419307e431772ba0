/*
 * Describes one photo or video item; the constructor used fixes the media type, and the public
 * fields carry its id, content Uri, bucket, date and sizes. Callers also read and set its position
 * and selection state. The listener form of getCopyFile copies the Uri's content into the temp
 * directory in a background job when copyPath is empty, while the no-argument form only returns an
 * existing file at copyPath. Items are passed as a Parcelable, and compareTo orders them by
 * selection index.
 */
package com.dalrivex.album.beans;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrivex.utils.FileUtils;
import com.dalrivex.utils.JobWorker;
import com.dalrivex.utils.MediaStoreCompat;

import java.io.File;
import java.io.IOException;

/**
 * Photo item attributes
 */
public class PhotoItem implements Comparable<PhotoItem>, Parcelable {

    /**
     * Values returned by getMediaType, set only by the constructor used or read back from a
     * parcel.
     */
    public static final int MEDIA_TYPE_PHOTO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private int MediaType;

    public String imageId;
    public Uri imageUri;
    public String fileName;
    public String bucketID;
    public long duration;
    public long dateModified;
    public String copyPath = null;
    /**
     * Both start at -1 until a setter assigns them.
     */
    private int position = -1;
    private boolean isSelected;
    private int selectedIndex = -1;
    public int width = 0;
    public int height = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
    public boolean sizeAdjust = false;

    /**
     * The video constructor takes bucketID before fileName and adds duration, so the argument
     * order differs from this one.
     */
    public PhotoItem(String imageId, String fileName, Uri imageUri, String bucketID, long dateModified) {
        this.MediaType = MEDIA_TYPE_PHOTO;
        this.imageId = imageId;
        this.fileName = fileName;
        this.imageUri = imageUri;
        this.bucketID = bucketID;
        this.dateModified = dateModified;
    }

    public PhotoItem(String imageId, String bucketID, String fileName, Uri imageUri, long duration, long dateModified) {
        this.MediaType = MEDIA_TYPE_VIDEO;
        this.imageId = imageId;
        this.fileName = fileName;
        this.bucketID = bucketID;
        this.imageUri = imageUri;
        this.duration = duration;
        this.dateModified = dateModified;
    }

    /**
     * With copyPath set, the listener runs at once on the calling thread; otherwise the copy runs
     * as a job and the listener gets the new path only if a file comes back. copyPath is not
     * assigned here.
     */
    public void getCopyFile(final getCopyFileListener listener) {
        if (TextUtils.isEmpty(copyPath)) {
            JobWorker.submit(new JobWorker.Task<File>() {
                @Override
                public File doInBackground() throws IOException {
                    // The copy is named after imageId and fileName, so items sharing a name do not
                    // write to the same temp file.
                    File file = new File(FileUtils.getTempDir(), imageId + "_" + fileName);
                    MediaStoreCompat.INSTANCE.copy(imageUri, file);
                    return file;
                }

                @Override
                public void onComplete(File file) {
                    super.onComplete(file);
                    if (file != null) {
                        listener.onCopyPathReady(file.getAbsolutePath());
                    }
                }
            });
        } else {
            listener.onCopyPathReady(copyPath);
        }
    }

    public interface getCopyFileListener {
        void onCopyPathReady(String copyPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoItem photoItem = (PhotoItem) o;

        // Only imageId, imageUri and bucketID count, so selection, position and copyPath do not
        // affect equality or hashCode.
        if (imageId != null ? !imageId.equals(photoItem.imageId) : photoItem.imageId != null)
            return false;
        if (imageUri != null ? !imageUri.equals(photoItem.imageUri) : photoItem.imageUri != null)
            return false;
        return bucketID != null ? bucketID.equals(photoItem.bucketID) : photoItem.bucketID == null;

    }

    @Override
    public int hashCode() {
        int result = imageId != null ? imageId.hashCode() : 0;
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        result = 31 * result + (bucketID != null ? bucketID.hashCode() : 0);
        return result;
    }

    /**
     * Returns null both when no copy path is recorded and when that file no longer exists; it
     * never starts a copy.
     */
    public File getCopyFile() {
        if (TextUtils.isEmpty(copyPath)) {
            return null;
        }
        File file = new File(copyPath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public int getMediaType() {
        return this.MediaType;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public String toString() {
        return "PhotoItem{" +
                "MediaType=" + MediaType +
                ", imageId='" + imageId + '\'' +
                ", imageUri=" + imageUri +
                ", copyPath='" + copyPath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read exactly this order and these types. videoWidth,
        // videoHeight and sizeAdjust are not written, so a rebuilt item has 0, 0 and false for
        // them.
        dest.writeInt(this.MediaType);
        dest.writeString(this.imageId);
        dest.writeParcelable(this.imageUri, flags);
        dest.writeString(this.fileName);
        dest.writeString(this.bucketID);
        dest.writeLong(this.duration);
        dest.writeLong(this.dateModified);
        dest.writeString(this.copyPath);
        dest.writeInt(this.position);
        // Stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectedIndex);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected PhotoItem(Parcel in) {
        this.MediaType = in.readInt();
        this.imageId = in.readString();
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        this.fileName = in.readString();
        this.bucketID = in.readString();
        this.duration = in.readLong();
        this.dateModified = in.readLong();
        this.copyPath = in.readString();
        this.position = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.selectedIndex = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Required by the Parcelable contract to rebuild items and arrays of items from a parcel.
     */
    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    @Override
    public int compareTo(@NonNull PhotoItem o) {
        int result = 0;
        // Ascending by selectedIndex: indexes 2 and 5 give -3, so the earlier selection comes
        // first; an item still at -1 sorts before one at 0.
        result = selectedIndex - o.selectedIndex;
        return result;
    }
}
