/*
 * Declares the views of the contribution fragment layout and its bindable status. The subclass
 * locates the views, hands them to this constructor and implements setStatus so that a change
 * triggers rebinding of their visibility.
 */
package com.velmerio.matchmaking.databinding;

import android.view.View;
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

public abstract class FragmentContributionBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RecyclerViewHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @Bindable
  protected int status;

  protected FragmentContributionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ViewEmpty emptyView, ViewError errorView, ViewLoading loadingView,
      RecyclerViewHeader header, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; the new visibility is
   * applied only when executeBindings runs.
   */
  public abstract void setStatus(int status);
}
