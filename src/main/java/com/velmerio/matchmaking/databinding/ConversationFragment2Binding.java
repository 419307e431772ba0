/*
 * Declares the data-binding base for a layout with empty, error, loading, header, list,
 * swipe-refresh and title views, plus a bindable int state. ConversationFragment2BindingImpl
 * supplies the views from the inflated layout and turns the state into view visibility in
 * executeBindings.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.dalrivex.baseui.views.common.ViewEmpty;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;

public abstract class ConversationFragment2Binding extends ViewDataBinding {
  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader headerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Written only through ConversationFragment2BindingImpl.setState; its value picks which of the
   * empty, error, loading and swipe views is shown on the next binding pass.
   */
  @Bindable
  protected int mState;

  protected ConversationFragment2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewEmpty emptyView, ViewError errorView, ImageView icon, RelativeLayout container,
      ViewLoading loadingView, RecyclerViewHeader headerView, RecyclerView recyclerView,
      SwipeToLoadLayout swipeLayout, TextView titleText) {
    // The local field count tells ViewDataBinding how many observable fields to track; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.icon = icon;
    this.container = container;
    this.loadingView = loadingView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
  }
}
