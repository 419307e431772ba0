/*
 * Declares a data binding over a RecyclerView with a header, a SwipeToLoadLayout, a count TextView
 * and empty, error and loading views. It also holds three bindable variables that are set only
 * through abstract setters, which a concrete subclass must implement.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velmerio.matchmaking.singlegroup.ui.InviteCallback;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.dalrivex.baseui.views.common.ViewEmpty;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;

public abstract class FragmentSingleGroupBinding extends ViewDataBinding {
  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @NonNull
  public final TextView countView;

  /**
   * These fields hold the variables' current values; being protected, only subclasses and this
   * package reach them directly.
   */
  @Bindable
  protected int page;

  @Bindable
  protected boolean refreshing;

  @Bindable
  protected InviteCallback inviteCallback;

  /**
   * Stores the view references as given; the super call must come first and receives the binding
   * component, root and local field count unchanged.
   */
  protected FragmentSingleGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewEmpty emptyView, ViewError errorView, ViewLoading loadingView,
      RecyclerViewHeader headerView, RecyclerView recyclerView,
      SwipeToLoadLayout swipeLayout, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.countView = countView;
  }

  /**
   * No body here, so what each setter does depends entirely on the concrete subclass.
   */
  public abstract void setPage(int page);

  public abstract void setRefreshing(boolean refreshing);

  public abstract void setInviteCallback(@Nullable InviteCallback inviteCallback);
}
