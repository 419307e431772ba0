/*
 * Keeps its items in its own list and plugs into RecyclerListViewWrapper.RefreshAdapter through
 * the add and update hooks. The head hook swaps in a copy of the page and redraws everything,
 * while the foot hook appends a copy and announces only the inserted range. loadMoreEnabled is
 * combined with AND into the hasMoreHead flag of both update calls, and loadingVisible mirrors the
 * last value passed to the super class.
 */
package com.dalrivex.baseui.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a paged list: a head page replaces the items, a foot page is added after them.
 * With load-more turned off the list is a single page and the footer asks for nothing.
 */
public abstract class ListAdapter<T> extends RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>> {

    private List<T> items = new ArrayList<>();
    private boolean loadMoreEnabled = true;
    private boolean loadingVisible = true;

    public ListAdapter(AdapterLoadingView.Listener listener, Context context) {
        super(listener, context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one; no change is announced, so the caller must notify the
        // adapter itself.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        // Turning load-more off also hides the loading view, and turning it on shows it again.
        setLoadingVisible(enabled);
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        super.setLoadingVisible(loadingVisible);
        // Recorded after the super call, so isLoadingVisible reports the last value set through
        // this method.
        this.loadingVisible = loadingVisible;
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    @Override
    protected void updateHeadData(List<T> obj, boolean hasMoreData, boolean hasMoreHead) {
        // With load-more off, a true hasMoreHead is passed on as false, so no further page is
        // asked for; with it on, the flag passes through unchanged.
        super.updateHeadData(obj, hasMoreData, hasMoreHead && loadMoreEnabled);
    }

    @Override
    protected void updateFootData(List<T> obj, boolean hasMoreData, boolean hasMoreHead) {
        super.updateFootData(obj, hasMoreData, hasMoreHead && loadMoreEnabled);
    }

    @Override
    protected void addHeadData(List<T> obj) {
        // The page is copied, so later changes to the caller's list do not reach the adapter.
        setItems(new ArrayList<>(obj));
        notifyDataSetChanged();
    }

    @Override
    protected void addFootData(List<T> obj) {
        int start = items.size();
        // A new list is built instead of appending in place, so a list given to setItems or
        // returned earlier by getItems is left unchanged.
        List<T> all = new ArrayList<>(items);
        all.addAll(obj);
        items = all;
        // Only the new range is announced. For example, 20 items plus a page of 10 notifies 10
        // inserts starting at position 20, with positions 0 to 19 untouched.
        notifyItemRangeInserted(start, obj.size());
    }

    @Override
    public int getDataCount() {
        return items.size();
    }
}
