/*
 * Holds a paged list's state for MvvmRlwFragment. Subclasses implement refresh() and loadMore()
 * and post their results to the two LiveData fields. items is a list they keep up to date
 * themselves: the base class never adds posted pages to it.
 */
package com.dalrivex.baseui.feed.rlw;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * View model behind a paged list (MvvmRlwFragment): refresh() and loadMore() fetch pages, items
 * holds everything loaded so far, pageLiveData carries each page and failureLiveData each failed
 * request.
 */
public abstract class RlwViewModel<T> extends AndroidViewModel {

    private List<T> items = new ArrayList<>();
    private final MutableLiveData<PageList<T>> pageLiveData = new MutableLiveData<>();
    private final MutableLiveData<PageFailure> failureLiveData = new MutableLiveData<>();

    public RlwViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void refresh();

    public abstract void loadMore();

    /**
     * Set by every getItems() call and cleared by takeItemsRead(), so the fragment can tell
     * whether refresh() read the items.
     */
    private boolean itemsRead;

    @NonNull
    public List<T> getItems() {
        itemsRead = true;
        return items;
    }

    /** Whether getItems() was called since the last call of this (MvvmRlwFragment's refresh reads it). */
    boolean takeItemsRead() {
        boolean read = itemsRead;
        itemsRead = false;
        return read;
    }

    public void setItems(List<T> items) {
        // Null becomes a new empty list, so getItems() never returns null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public MutableLiveData<PageList<T>> getPageLiveData() {
        return pageLiveData;
    }

    public MutableLiveData<PageFailure> getFailureLiveData() {
        return failureLiveData;
    }
}
