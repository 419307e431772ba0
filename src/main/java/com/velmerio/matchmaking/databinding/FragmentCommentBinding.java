/*
 * Declares the view fields and the bindable status value of the comment fragment layout. The
 * subclass locates every view, passes them to this constructor, and reads status when it rebinds
 * to decide which state views are visible.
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
import com.velmerio.matchmaking.message.tencentim.chat.input.InputLayoutSimple;
import com.dalrivex.baseui.feed.stagged.component.RecyclerViewHeader;
import com.dalrivex.baseui.views.common.ViewEmpty;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.common.ViewLoading;

public abstract class FragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final InputLayoutSimple inputLayout;

  @NonNull
  public final ViewEmpty emptyView;

  @NonNull
  public final ViewError errorView;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RecyclerViewHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textView;

  @Bindable
  protected int status;

  protected FragmentCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputLayoutSimple inputLayout, ViewEmpty emptyView, ViewError errorView,
      ViewLoading loadingView, RelativeLayout layout, RecyclerViewHeader header,
      RecyclerView recyclerView, SwipeToLoadLayout swipeLayout, ImageView image, TextView textView) {
    // _localFieldCount tells the base class how many observable fields to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.layout = layout;
    this.header = header;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.image = image;
    this.textView = textView;
  }
}
