/*
 * Linear layout manager whose layout pass catches IndexOutOfBoundsException and reports it through
 * LogManager, so the exception doesn't crash the app.
 */
package com.dalrivex.baseui.gradual;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivex.manager.LogManager;

/**
 * Linear layout for the gradual list, which takes rapid inserts: a layout pass that finds the
 * adapter changed under it is reported instead of crashing, as the feed's layout managers do.
 */
public class CustomLinearManager extends LinearLayoutManager {

    public CustomLinearManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only that exception is caught, and a caught one ends this layout pass early; any other
        // exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogManager.getInstance().reportException("CustomLinearManager", e);
        }
    }
}
