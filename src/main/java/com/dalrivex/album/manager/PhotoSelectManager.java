/*
 * Keeps the user's current picks as a map from item URI to item in selection order, each item
 * carrying a 1-based selection number, plus a lookup of loaded albums by bucket ID. select appends
 * with the next number; deselect removes an item and shifts every higher number down by one,
 * notifying a listener for each shifted item, so numbering stays continuous. clearSelection
 * empties both maps, and the class is reached through a lazily created singleton.
 */
package com.dalrivex.album.manager;

import android.content.Intent;
import android.net.Uri;

import androidx.collection.ArrayMap;

import com.dalrivex.album.beans.PhotoBucket;
import com.dalrivex.album.beans.PhotoItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片选择导航和管理
 */
public class PhotoSelectManager {

    public interface OnPhotoItemSelectedIndexDecrease {
        void onIndexDecreased(PhotoItem item);
    }

    private static boolean enabled = true;

    /**
     * Keyed by bucket ID, as filled by setBuckets.
     */
    private final ArrayMap<String, PhotoBucket> bucketsByName = new ArrayMap<>();
    /**
     * Keyed by imageUri, so selecting an item whose URI is already present replaces the entry;
     * iteration follows selection order.
     */
    private final LinkedHashMap<Uri, PhotoItem> selectedItems = new LinkedHashMap<>();
    private static volatile PhotoSelectManager instance;

    private PhotoSelectManager() {

    }

    public static PhotoSelectManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (PhotoSelectManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new PhotoSelectManager();
            return instance;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Numbering counts from the current selection size: with two items selected, the new one gets
     * 3.
     */
    public int select(PhotoItem item) {
        int size = selectedItems.size();
        int index = size + 1;
        item.setSelectedIndex(index);
        selectedItems.put(item.imageUri, item);
        return index;
    }

    /**
     * Adds the items without assigning selection numbers.
     */
    public void selectAll(List<PhotoItem> photoItemList) {
        for (PhotoItem item : photoItemList) {
            selectedItems.put(item.imageUri, item);
        }
    }

    public void clearSelection() {
        selectedItems.clear();
        bucketsByName.clear();
    }

    public ArrayList<PhotoItem> getSelectedItems() {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (Map.Entry<Uri, PhotoItem> entry : selectedItems.entrySet()) {
            items.add(entry.getValue());
        }
        return items;
    }

    public PhotoBucket getBucket(String id) {
        return bucketsByName.get(id);
    }

    /**
     * Returns 0 for a null item; otherwise reads the number stored on the selected entry for that
     * URI.
     */
    public int getSelectedIndex(PhotoItem item) {
        int index = 0;
        if (item != null && selectedItems != null) {
            index = selectedItems.get(item.imageUri).getSelectedIndex();
        }
        return index;
    }

    public boolean isEmpty() {
        return selectedItems == null || selectedItems.size() == 0;
    }

    /**
     * Writes extras only for the earliest selected item, then stops; an empty selection adds
     * nothing.
     */
    public void putFirstItemExtras(Intent intent) {
        Iterator<PhotoItem> iterator = selectedItems.values().iterator();
        while (iterator.hasNext()) {
            PhotoItem item = iterator.next();
            intent.putExtra("preview_data", item.bucketID);
            intent.putExtra("begin_id_position", item.getSelectedIndex());
            break;
        }
    }

    public void putItemExtras(Intent intent, PhotoItem item) {
        intent.putExtra("begin_id_position", item.imageId);
        intent.putExtra("preview_data", item.bucketID);
    }

    public boolean isSelected(PhotoItem item) {
        if (item != null && selectedItems != null) {
            return selectedItems.containsKey(item.imageUri);
        } else {
            return false;
        }
    }

    /**
     * Example: with items numbered 1, 2 and 3, deselecting number 2 renumbers the third to 2,
     * calls the listener once, marks the removed item -1 and returns 2.
     */
    public int deselect(PhotoItem item, OnPhotoItemSelectedIndexDecrease listener) {
        PhotoItem oldItem = selectedItems.remove(item.imageUri);
        int oldIndex = oldItem.getSelectedIndex();
        decrementIndexesAbove(oldIndex, listener);
        item.setSelectedIndex(-1);
        return oldIndex;
    }

    private void decrementIndexesAbove(int index, OnPhotoItemSelectedIndexDecrease listener) {
        Collection<PhotoItem> items = selectedItems.values();
        for (PhotoItem item : items) {
            if (item == null) {
                continue;
            }
            if (item.getSelectedIndex() > index) {
                item.setSelectedIndex(item.getSelectedIndex() - 1);
                if (listener != null) {
                    listener.onIndexDecreased(item);
                }
            }
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Replaces all albums; if two have the same bucketId, the later one wins.
     */
    public void setBuckets(List<PhotoBucket> newBuckets) {
        bucketsByName.clear();
        for (int i = 0; i < newBuckets.size(); ++i) {
            PhotoBucket bucket = newBuckets.get(i);
            bucketsByName.put(bucket.bucketId, bucket);
        }
    }
}
