/*
 * Implemented by the host of the grid. PhotoPickAdapter calls at most one of these per tap,
 * passing the tapped view and the item bound to that cell.
 */
package com.dalrivex.album.adapter;

import android.view.View;

import com.dalrivex.album.beans.PhotoItem;

/**
 * Taps on the picker grid: a video cell, a photo's selection badge, and a photo itself.
 */
public interface ViewClickListener {
    void onVideoClick(View v, PhotoItem item);

    void onSelectClick(View v, PhotoItem item);

    void onItemClick(View v, PhotoItem item);
}
