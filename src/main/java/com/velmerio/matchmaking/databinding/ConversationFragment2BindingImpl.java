/*
 * Concrete binding for the same layout: it collects the views into an array, clears their binding
 * tags, and on each rebind turns mState into which of four views is shown. setState and
 * invalidateAll mark dirty bits under a lock and request a rebind. executeBindings takes and
 * clears those bits, then, if bit 0x1 or 0x2 is set, passes one flag per view to
 * BindingAdapters.bindVisibleGone.
 */
package com.velmerio.matchmaking.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.home.ui.BindingAdapters;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.dalrivex.baseui.views.common.ViewEmpty;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;

public class ConversationFragment2BindingImpl extends ConversationFragment2Binding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.layoutTitle, 5);
    sViewsWithIds.put(R.id.icon, 6);
    sViewsWithIds.put(R.id.titleText, 7);
    sViewsWithIds.put(R.id.headerView, 8);
    sViewsWithIds.put(R.id.recyclerView, 9);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Bit 0x1 means state changed and bit 0x2 means everything is invalid. Starting at -1 sets every
   * bit, so the first pass runs all bindings.
   */
  private long mDirtyFlags = -1L;

  public ConversationFragment2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 10 slots, one for each index from 0 to 9 used in the constructor below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ConversationFragment2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order comes from the layout; container receives slot 5, which sViewsWithIds fills from
    // R.id.layoutTitle.
    super(bindingComponent, root, 0
        , (ViewEmpty) bindings[4]
        , (ViewError) bindings[2]
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[5]
        , (ViewLoading) bindings[3]
        , (RecyclerViewHeader) bindings[8]
        , (RecyclerView) bindings[9]
        , (SwipeToLoadLayout) bindings[1]
        , (TextView) bindings[7]
        );
    // Clears the binding tags that mapBindings read from these views, which leaves the tag free
    // for other use.
    this.emptyView.setTag(null);
    this.errorView.setTag(null);
    this.loadingView.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.swipeLayout.setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Forces a first binding pass, so visibility matches mState's default of 0 before any setState
    // call.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      if (com.velmerio.matchmaking.BR.state == variableId) {
          setState((int) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  public void setState(int State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.velmerio.matchmaking.BR.state);
    // requestRebind schedules executeBindings rather than running it now, and dirty bits are ORed,
    // so several changes made before it runs are handled in one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout has no observable fields (local field count 0), so no change is ever reported.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, dropping bit 0x1. executeBindings tests both bits with the same
      // 0x3 mask, so the pass still runs in full.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock means a setState arriving during this pass sets
    // fresh bits and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int state = mState;
    boolean showEmpty = false;
    boolean showLoading = false;
    boolean showError = false;
    boolean showContent = false;

    // Example: state 3 sets only showLoading, so loadingView gets true and the other three get
    // false. A state outside 1 to 4, such as the initial 0, gives all four false.
    if ((dirtyFlags & 0x3L) != 0) {
        // state: 1 content, 2 empty, 3 loading, 4 error
        showEmpty = state == 2;
        showLoading = state == 3;
        showError = state == 4;
        showContent = state == 1;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.bindVisibleGone(this.emptyView, showEmpty);
        BindingAdapters.bindVisibleGone(this.errorView, showError);
        BindingAdapters.bindVisibleGone(this.loadingView, showLoading);
        BindingAdapters.bindVisibleGone(this.swipeLayout, showContent);
    }
  }
}
