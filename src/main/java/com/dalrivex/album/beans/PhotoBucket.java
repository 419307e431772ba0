/*
 * Groups media items under a bucket id, a display name and a latest date, and can reorder those
 * items newest first. Both constructors keep the given list by reference, so a bucket copied from
 * another shares its item list, and a sort through either is seen by both. Buckets are equal when
 * name and id match, whatever their items or dates.
 */
package com.dalrivex.album.beans;

import com.dalrivex.manager.LogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Photo bucket that contain a particular album attributes.
 *
 */
public class PhotoBucket {

    public final String bucketId;
    public final String bucketName;
    public final long latestDate;
    public ArrayList<PhotoItem> photoItems = new ArrayList<>();

    public PhotoBucket(PhotoBucket bucket) {
        bucketId = bucket.bucketId;
        bucketName = bucket.bucketName;
        photoItems = bucket.photoItems;
        latestDate = bucket.latestDate;
    }

    public ArrayList<PhotoItem> getPhotoItems() {
        return photoItems;
    }

    /**
     * Sorts the shared list in place, largest dateModified first; Collections.sort is stable, so
     * items with equal dates keep their relative order.
     */
    public void sortByDateModified() {
        Collections.sort(photoItems, new DateModifiedSort());
    }

    public PhotoBucket(String bucketId, String bucketName, ArrayList<PhotoItem> photoItems, long latestDate) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.photoItems = photoItems;
        this.latestDate = latestDate;
    }

    private class DateModifiedSort implements Comparator<PhotoItem> {

        @Override
        public int compare(PhotoItem o1, PhotoItem o2) {
            // A null entry is logged and treated as equal to the other item instead of throwing.
            if (o1 == null || o2 == null) {
                LogManager.getInstance().report("photo_check", "getGalleryData, photo_check" + ", o1==null?" + (o1==null) + ",o2 == null?" + (o2 == null));
                return 0;
            }
            // Reversed order gives descending dates: 200 against 100 returns -1, so the newer item
            // comes first.
            if (o1.dateModified > o2.dateModified) {
                return -1;
            }
            if (o1.dateModified < o2.dateModified) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoBucket that = (PhotoBucket) o;

        // photoItems and latestDate take no part in equality, matching hashCode.
        if (bucketName != null ? !bucketName.equals(that.bucketName) : that.bucketName != null)
            return false;
        return bucketId != null ? bucketId.equals(that.bucketId) : that.bucketId == null;
    }

    @Override
    public int hashCode() {
        int result = bucketName != null ? bucketName.hashCode() : 0;
        result = 31 * result + (bucketId != null ? bucketId.hashCode() : 0);
        return result;
    }
}
