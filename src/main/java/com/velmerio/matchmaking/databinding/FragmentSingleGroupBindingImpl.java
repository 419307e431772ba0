/*
 * Binds a single-group screen's layout to three variables. page picks which of the empty, error,
 * loading or swipe-refresh views shows; refreshing together with page decides whether countView
 * shows; inviteCallback receives clicks on countView. Each setter stores its value, sets a dirty
 * bit under the object lock and asks for a rebind. executeBindings later takes and clears those
 * bits in one locked step and updates only the views whose inputs changed. The constructor must
 * end by calling invalidateAll so that the first pass updates every view and attaches the click
 * listener.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSingleGroupBindingImpl extends FragmentSingleGroupBinding implements com.velmerio.matchmaking.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velmerio.matchmaking.R.id.header, 6);
        sViewsWithIds.put(com.velmerio.matchmaking.R.id.recycler_view, 7);
    }
    // dirty bits: 0x1 page, 0x2 refreshing, 0x4 inviteCallback, 0x8 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentSingleGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 5 come from tagged views in the layout, and 6 and 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentSingleGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here matches the superclass parameters: 5 empty, 3 error, 4 loading, 6
        // header, 7 recycler, 2 swipeLayout, 1 countView.
        super(bindingComponent, root, 0
            , (com.dalrivex.baseui.views.common.ViewEmpty) bindings[5]
            , (com.dalrivex.baseui.views.common.ViewError) bindings[3]
            , (com.dalrivex.baseui.views.common.ViewLoading) bindings[4]
            , (com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the bound views are cleared once mapBindings has placed them. header and
        // recyclerView were found by id, so they are left alone.
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // The id 1 comes back as viewId in onViewClicked. This class ignores it
        // because only countView uses this listener.
        mCallback5 = new com.velmerio.matchmaking.generated.callback.OnClickListener(this, 1);
        // Runs last so that every field above exists before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the initial-bind bit is in every mask that
                // executeBindings tests. That bit alone forces a full pass; for example, 0x9 & 0x8
                // is nonzero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The BR ids are the same ones passed to notifyPropertyChanged below. An unknown
        // id returns false and changes nothing. A null for refreshing or page throws when it is
        // unboxed.
        boolean variableSet = true;
        if (com.velmerio.matchmaking.BR.inviteCallback == variableId) {
            setInviteCallback((com.velmerio.matchmaking.singlegroup.ui.InviteCallback) variable);
        }
        else if (com.velmerio.matchmaking.BR.refreshing == variableId) {
            setRefreshing((boolean) variable);
        }
        else if (com.velmerio.matchmaking.BR.page == variableId) {
            setPage((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInviteCallback(@Nullable com.velmerio.matchmaking.singlegroup.ui.InviteCallback InviteCallback) {
        this.inviteCallback = InviteCallback;
        synchronized(this) {
            // No branch of executeBindings tests 0x4. The callback is read at click time in
            // onViewClicked, so a new value takes effect on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.velmerio.matchmaking.BR.inviteCallback);
        super.requestRebind();
    }
    @Override
    public void setRefreshing(boolean Refreshing) {
        this.refreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.velmerio.matchmaking.BR.refreshing);
        super.requestRebind();
    }
    @Override
    public void setPage(int Page) {
        this.page = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.velmerio.matchmaking.BR.page);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock, so a setter that runs during this pass sets its
            // bit again and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int page = this.page;
        boolean refreshing = this.refreshing;
        // refreshing && page == 1
        boolean refreshingPageEq1 = false;
        // page == 1
        boolean pageEq1 = false;
        // page == 2
        boolean pageEq2 = false;
        // page == 3
        boolean pageEq3 = false;
        // page == 4
        boolean pageEq4 = false;

        // 0x9 means page changed or this is the first bind.
        if ((dirtyFlags & 0x9L) != 0) {
                pageEq2 = (page) == (2);
                pageEq3 = (page) == (3);
                pageEq4 = (page) == (4);
                pageEq1 = (page) == (1);
        }
        // 0xb adds refreshing. 0x20 marks refreshing true and 0x10 marks it false; these bits are
        // local to this pass and are never stored in mDirtyFlags.
        if ((dirtyFlags & 0xbL) != 0) {
                if(refreshing) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        // When only refreshing changed, the page block above was skipped, so pageEq1 is computed
        // here. When refreshing is false it stays false, and the conjunction below is false
        // anyway.
        if ((dirtyFlags & 0x20L) != 0) {
                pageEq1 = (page) == (1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // Example: page 1 with refreshing true gives true, so countView is bound with
                // true. Page 1 with refreshing false, or page 3 with refreshing true, gives false.
                refreshingPageEq1 = ((refreshing) ? (pageEq1) : (false));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // When page is 1 to 4, exactly one of these four views receives true; for example,
            // page 2 gives true only to emptyView. Any other page value gives false to all four.
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.emptyView, pageEq2);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.errorView, pageEq4);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.loadingView, pageEq3);
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.swipeLayout, pageEq1);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only on the initial pass; the listener object never changes afterward.
            this.countView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.velmerio.matchmaking.home.ui.BindingAdapters.bindVisibleGone(this.countView, refreshingPageEq1);
        }
    }

    @Override
    public final void onViewClicked(int viewId, android.view.View view) {
        // Read into a local once, so the null check and the call see the same value. With no
        // callback set, the click does nothing.
        com.velmerio.matchmaking.singlegroup.ui.InviteCallback inviteCallback = this.inviteCallback;
        boolean inviteCallbackJavaLangObjectNull = false;
        inviteCallbackJavaLangObjectNull = (inviteCallback) != (null);
        if (inviteCallbackJavaLangObjectNull) {
            inviteCallback.onClick();
        }
    }
}
