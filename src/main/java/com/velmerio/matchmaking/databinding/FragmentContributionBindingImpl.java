/*
 * Links an integer status to the visibility of five views of the contribution fragment. The
 * constructors map the view tree into an 8-slot array, cast the slots into the base fields, clear
 * the tags and schedule a first rebind. setStatus and setVariable set a dirty bit and request a
 * rebind, and executeBindings takes and clears the bits under the lock before passing a visibility
 * flag to each view.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public class FragmentContributionBindingImpl extends FragmentContributionBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the header and list are mapped by id, to slots 6 and 7; slots 0 to 5 hold the root
        // and the five views whose visibility depends on status.
        sViewsWithIds.put(R.id.swipe_refresh_header, 6);
        sViewsWithIds.put(R.id.swipe_target, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentContributionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentContributionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.dalrivex.baseui.views.common.ViewEmpty) bindings[4]
            , (com.dalrivex.baseui.views.common.ViewError) bindings[2]
            , (com.dalrivex.baseui.views.common.ViewLoading) bindings[3]
            , (com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
            );
        this.textView.setTag(null);
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Starting with only bit 0x2 set makes the first executeBindings apply visibility with the
        // default status 0, which gives every view false.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.velmerio.matchmaking.BR.status == variableId) {
            setStatus((int) variable);
        }
        else {
            // Any id other than BR.status is reported as not set, and the value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setStatus(int Status) {
        this.status = Status;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit, so a status change never cancels a scheduled full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.velmerio.matchmaking.BR.status);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step stops a concurrent setStatus from
            // being lost between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int status = this.status;
        boolean statusEmpty = false;
        boolean statusLoading = false;
        boolean statusViewPagerContent = false;
        boolean statusError = false;

        // For example, status 1 gives true to both textView and swipeLayout and false to the
        // empty, error and loading views, while status 4 gives true only to errorView.
        if ((dirtyFlags & 0x3L) != 0) {



                // read status == 2
                statusEmpty = (status) == (2);
                // read status == 3
                statusLoading = (status) == (3);
                // read status == 4
                statusError = (status) == (4);
                // read status == 1
                statusViewPagerContent = (status) == (1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.textView, statusViewPagerContent);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.emptyView, statusEmpty);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.errorView, statusError);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.loadingView, statusLoading);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.swipeLayout, statusViewPagerContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
    flag mapping end*/
}
