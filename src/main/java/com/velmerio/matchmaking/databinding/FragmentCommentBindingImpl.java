/*
 * Links an integer status to the visibility of four views of the comment fragment. The
 * constructors map the view tree into an 11-slot array, cast the slots into the base fields and
 * schedule a first rebind. setStatus marks a dirty bit and requests a rebind, and executeBindings
 * then reads and clears the bits under the object's lock and passes a visibility flag to each of
 * the empty, error, loading and swipe views.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;

public class FragmentCommentBindingImpl extends FragmentCommentBinding {

    /**
     * Gives the views that are located only by id the fixed slots 5 to 10, which must match the
     * casts in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_dialog_title, 5);
        sViewsWithIds.put(R.id.fragment_comment_text_view, 6);
        sViewsWithIds.put(R.id.fragment_comment_image, 7);
        sViewsWithIds.put(R.id.fragment_comment_input_layout, 8);
        sViewsWithIds.put(R.id.swipe_refresh_header, 9);
        sViewsWithIds.put(R.id.swipe_target, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 covers slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velmerio.matchmaking.message.tencentim.chat.input.InputLayoutSimple) bindings[8]
            , (com.dalrivex.baseui.views.common.ViewEmpty) bindings[4]
            , (com.dalrivex.baseui.views.common.ViewError) bindings[2]
            , (com.dalrivex.baseui.views.common.ViewLoading) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.emptyView.setTag(null);
        this.errorView.setTag(null);
        this.loadingView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // Setting only bit 0x2 forces the first executeBindings to run even if no status is ever
        // set; with the default status 0, all four views then receive false.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending status bit, which makes no
                // difference, because 0x2 alone already passes the 0x3 test in executeBindings.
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
            // Returning false for any other id tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatus(int Status) {
        this.status = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.velmerio.matchmaking.BR.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a concurrent setStatus
            // either is seen in this pass or leaves a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int status = this.status;
        boolean statusEmpty = false;
        boolean statusLoading = false;
        boolean statusError = false;
        boolean statusViewPagerContent = false;

        // Either bit in 0x3 triggers recomputation; for example, status 3 makes only statusLoading
        // true, so the loading view gets true and the other three get false, and any value outside
        // 1 to 4 gives all four false.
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
